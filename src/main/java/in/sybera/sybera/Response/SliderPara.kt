/*
 * One slider item; its id reads into pid and slider_url into image.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class SliderPara {

    @SerializedName("id")
    var pid: Int = 0

    @SerializedName("slider_url")
    var image: String? = null

}
