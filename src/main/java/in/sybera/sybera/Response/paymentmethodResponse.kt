/*
 * Gson reads either answer into this one class; every field is nullable, so keys that a given
 * answer lacks stay null and do not fail the parse, and callers must check before use.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Without a payment type: the gateways (payment_method1). With one: the fee breakdown, amounts as text.
 */
class paymentmethodResponse {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("payment_method1")
    var payment_method1: ArrayList<Gateway>? = null

    @SerializedName("product_price")
    var product_price: String? = null

    @SerializedName("payment_fees")
    var payment_fees: String? = null

    @SerializedName("total_cost")
    var total_cost: String? = null

    @SerializedName("onlinecharge_cost")
    var onlinecharge_cost: String? = null

    class Gateway {
        /**
         * Gson reads only this key from each gateway entry; any other keys in it are dropped.
         */
        @SerializedName("gateway_title")
        var gateway_title: String? = null
    }
}
