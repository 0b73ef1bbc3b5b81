/*
 * One entry of the data list that MenuData parses.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class MenuParam {
    @SerializedName("cid")
    var cid: Int = 0

    @SerializedName("name")
    var name: String = ""

    /**
     * Reads the JSON key count1, not count.
     */
    @SerializedName("count1")
    var count: Int = 0

}
