/*
 * Describes one catalog item as Gson fills it from listing replies. Most values stay raw strings,
 * so callers must parse prices, weights and dates themselves. All fields are null or 0 when their
 * key is missing.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class CatalogPara {
    @SerializedName("cname")
    var cname: String? = null
    @SerializedName("expiry_date")
    var expiry_date: String? = null
    @SerializedName("fabrice_description")
    var fabrice_description: String? = null
    @SerializedName("fullrate")
    var fullrate: String? = null
    @SerializedName("image")
    var image: String? = null
    @SerializedName("moq")
    var moq: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("other_detail")
    var other_detail: String? = null
    /**
     * The JSON key stock lands in outof as an Int, defaulting to 0 when absent.
     */
    @SerializedName("stock")
    var outof: Int = 0
    @SerializedName("pid")
    var pid: Int = 0

    /**
     * The JSON key rate is read into price.
     */
    @SerializedName("rate")
    var price: String? = null

    /**
     * proid is read into protid, a String and a different key from the Int pid above.
     */
    @SerializedName("proid")
    var protid: String? = null

    @SerializedName("psc")
    var psc: String? = null
    @SerializedName("size")
    var size: String? = null
    @SerializedName("stitching")
    var stitching: String? = null
    @SerializedName("stock_text")
    var stock_text: String? = null
    @SerializedName("subimage")
    var subimage: String? = null
    @SerializedName("upload")
    var upload: String? = null
    @SerializedName("weight")
    var weight: String? = null

}
