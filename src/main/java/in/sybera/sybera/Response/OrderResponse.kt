/*
 * Gson target for a status, an order_detail list of Order rows and a count.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class OrderResponse {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("order_detail")
    var orders: ArrayList<Order>? = null

    /**
     * Parsed as text here, unlike the Int counts of MenuData and SliderResponse.
     */
    @SerializedName("count")
    var count: String? = null
}
