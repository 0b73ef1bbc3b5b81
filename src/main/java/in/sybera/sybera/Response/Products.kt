/*
 * Gson target for one product entry with cart id, product id, display text, prices, stitch and
 * quantity.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class Products {

    @SerializedName("cartid")
    var cartid: Int = 0

    /**
     * pid, regularprice and qty start as empty strings, so a missing key leaves "" here rather
     * than null.
     */
    @SerializedName("pid")
    var pid: String = ""

    @SerializedName("image")
    var image: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("regularprice")
    var regularprice: String = ""

    @SerializedName("saleprice")
    var saleprice: String? = null

    @SerializedName("stitch")
    var stitch: String? = null

    @SerializedName("qty")
    var qty: String = ""
}
