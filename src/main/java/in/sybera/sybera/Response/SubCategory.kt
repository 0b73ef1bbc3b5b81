/*
 * Gson target for one product listing with its id, image, names, price, stock and descriptive
 * attributes. Most values arrive as nullable strings; only pid, price and outof are Ints, and they
 * default to 0 when missing.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class SubCategory {

    @SerializedName("pid")
    var pid: Int = 0

    @SerializedName("image")
    var image: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("cname")
    var cname: String? = null
    /**
     * Filled from the JSON key rate, not price.
     */
    @SerializedName("rate")
    var price: Int = 0

    /**
     * Filled from the JSON key stock.
     */
    @SerializedName("stock")
    var outof: Int = 0

    @SerializedName("stock_text")
    var stock_text: String? = null

    @SerializedName("size")
    var size: String? = null

    /**
     * Filled from proid; it is separate from the Int pid.
     */
    @SerializedName("proid")
    var protid: String? = null

    @SerializedName("discount")
    var discount: String? = null

    @SerializedName("weight")
    var weight: String? = null

    @SerializedName("shipto")
    var shipto: String? = null

    @SerializedName("psc")
    var psc: String? = null

    @SerializedName("season")
    var season: String? = null

    @SerializedName("occasion")
    var occasion: String? = null

    @SerializedName("upload")
    var upload: String? = null

    @SerializedName("sets")
    var sets: String? = null

    @SerializedName("subimage")
    var subimage: String? = null

    @SerializedName("washcare")
    var washcare: String? = null

    @SerializedName("other_detail")
    var other_detail: String? = null

    @SerializedName("moq")
    var moq: String? = null

}
