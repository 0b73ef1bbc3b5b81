/*
 * One brand filter option, an Int id with its display name.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class FilterDataBrand {
    @SerializedName("bid")
    var bid: Int = 0

    @SerializedName("bname")
    var bname: String? = null
}
