/*
 * Gson fills status and user fields from a reply, and any key the JSON omits leaves its property
 * null.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class LoginResponse {
    @SerializedName("status")
    var status: String? = null
    @SerializedName("uid")
    var userid: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("mobile")
    var mobile: String? = null
    @SerializedName("email")
    var email: String? = null
}
