/*
 * Gson target for a reply holding status and message plus the user's name, mobile, email and uid,
 * each null when absent.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class RegisterResponse {

    @SerializedName("status")
    var status: String? = null
    @SerializedName("message")
    var message: String? = null

    @SerializedName("name")
    var name: String? = null
    @SerializedName("mobile")
    var mobile: String? = null
    @SerializedName("email")
    var email: String? = null

    @SerializedName("uid")
    var uid: String? = null
}
