/*
 * Same JSON shape as MenuData, but the data list is read into data1 as MenuParam1 entries.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MenuData1 {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("data")
    var data1: ArrayList<MenuParam1>? = null

    @SerializedName("count")
    var count: Int = 0
}
