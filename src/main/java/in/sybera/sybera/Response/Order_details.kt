/*
 * One product line inside OrderdetailResponse's order_product list, with name, stitch, quantity
 * and line total all held as strings.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class Order_details {
    @SerializedName("product_name")
    var product_name: String? = null

    @SerializedName("product_stitch")
    var product_stitch: String? = null

    @SerializedName("product_qty")
    var product_qty: String? = null

    @SerializedName("product_total")
    var product_total: String? = null
}
