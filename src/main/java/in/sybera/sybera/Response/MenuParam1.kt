/*
 * Gson fills cid, name and image from a menu entry's JSON keys of those names; a missing key
 * leaves the default set here.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class MenuParam1 {
    @SerializedName("cid")
    var cid: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("image")
    var image: String? = null
}
