/*
 * One fabric filter option, an Int id with its display name.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class FilterData {
    @SerializedName("fid")
    var fid: Int = 0
    @SerializedName("fname")
    var fname: String? = null
}
