/*
 * Shared reply shape for listing, search and single-item endpoints: a list of CatalogPara plus
 * count, status and version.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CatalogListResponse{

    @SerializedName("categories")
    var categories: ArrayList<CatalogPara>? = null
    @SerializedName("count")
    var count: Int = 0
    @SerializedName("status")
    var status: String? = null
    @SerializedName("version")
    var version: String = ""

}
