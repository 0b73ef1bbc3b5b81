/*
 * Gson target for a reply carrying only a status and a message string.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class ForgotResponse {
    @SerializedName("status")
    var status: String? = null
    @SerializedName("message")
    var message: String? = null
}
