/*
 * A titled extra charge from the order_tax_extra_chanrge list, with both fields kept as strings.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class Order_detailsextra {
    @SerializedName("title")
    var extratitle: String? = null

    @SerializedName("total")
    var total: String? = null

}
