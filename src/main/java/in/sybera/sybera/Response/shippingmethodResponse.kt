/*
 * Gson reads the shipping call's status and cost as nullable text; a missing key stays null.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class shippingmethodResponse {
    @SerializedName("status")
    var status: String? = null

    /**
     * Whole rupees as text: Cart1 reads it with toInt().
     */
    @SerializedName("shipping_cost")
    var shipping_cost: String? = null
}
