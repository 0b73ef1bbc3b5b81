/*
 * Gson target for one order's full detail: billing and shipping contact fields, a product list,
 * money totals and a list of extra charges. Every scalar arrives as a nullable string, so any
 * arithmetic on the totals needs parsing first, and each field stays null when its key is absent.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class OrderdetailResponse {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("billing_first_name")
    var billing_first_name: String? = null

    @SerializedName("billing_last_name")
    var billing_last_name: String? = null

    @SerializedName("billing_address")
    var billing_address: String? = null

    @SerializedName("billing_phone")
    var billing_phone: String? = null

    @SerializedName("billing_email")
    var billing_email: String? = null

    @SerializedName("shipping_first_name")
    var shipping_first_name: String? = null

    @SerializedName("shipping_last_name")
    var shipping_last_name: String? = null

    @SerializedName("shipping_address")
    var shipping_address: String? = null

    /**
     * Each element is an Order_details product line.
     */
    @SerializedName("order_product")
    var order_product: ArrayList<Order_details>? = null

    @SerializedName("order_sub_total")
    var order_sub_total: String? = null

    @SerializedName("order_shipping")
    var order_shipping: String? = null

    @SerializedName("order_online")
    var order_online: String? = null

    @SerializedName("order_gst")
    var order_gst: String? = null

    @SerializedName("grand_total")
    var grand_total: String? = null

    @SerializedName("billing_gst_number")
    var billing_gst_number: String? = null

    /**
     * Each element is an Order_detailsextra title and total; the property name matches the JSON
     * key exactly.
     */
    @SerializedName("order_tax_extra_chanrge")
    var order_tax_extra_chanrge: ArrayList<Order_detailsextra>? = null
}
