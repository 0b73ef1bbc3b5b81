/*
 * One summary row of OrderResponse's order_detail list; every value, including the total, is kept
 * as text.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class Order {
    /**
     * Filled from order_number.
     */
    @SerializedName("order_number")
    var Order_Id: String? = null

    @SerializedName("order_total")
    var Order_Total: String? = null

    @SerializedName("order_status")
    var Order_Status: String? = null

    @SerializedName("order_date")
    var Order_Date: String? = null
}
