/*
 * The getFilterData reply: brand and fabric option lists, each null when its key is absent.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class FilterDataResponse{
    @SerializedName("brand")
    var brand: ArrayList<FilterDataBrand>? = null

    @SerializedName("fabric")
    var fabric: ArrayList<FilterData>? = null

}
