/*
 * Gson target pairing a status and count with a list of MenuParam entries; count stays 0 if the
 * key is absent.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MenuData {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("data")
    var data: ArrayList<MenuParam>? = null

    @SerializedName("count")
    var count: Int = 0
}
