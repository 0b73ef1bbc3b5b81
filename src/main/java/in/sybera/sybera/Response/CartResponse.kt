/*
 * Carries the carts.php reply: the product list, item count and money totals.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CartResponse{
    @SerializedName("count")
    var count: Int = 0
    @SerializedName("products")
    var products: ArrayList<Products>? = null
    @SerializedName("shippingcost")
    var shippingcost: String? = null

    @SerializedName("status")
    var status: String? = null
    @SerializedName("subtotal")
    var subtotal: String? = null
    /**
     * total is parsed as an Int while subtotal and shippingcost stay strings. A fractional total
     * in the JSON makes Gson throw during parsing.
     */
    @SerializedName("total")
    var total: Int = 0
    @SerializedName("totweight")
    var totweight: String? = null
}
