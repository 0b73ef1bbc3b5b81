/*
 * Wraps the address.php reply: a list of Address records plus status and version strings.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AddressResponse{
    @SerializedName("address")
    var address1: ArrayList<Address>? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("version")
    var version: String? = null
}
