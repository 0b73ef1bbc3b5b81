/*
 * Gson target for a status, a count defaulting to 0, and the slider_details list of SliderPara
 * items.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SliderResponse {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("slider_details")
    var slider: ArrayList<SliderPara>? = null

    @SerializedName("count")
    var count: Int = 0
}
