/*
 * Holds one billing and shipping address pair that Gson fills from the address.php reply. Each
 * property maps a snake_case JSON key through SerializedName.
 */
package `in`.sybera.sybera.Response

import com.google.gson.annotations.SerializedName

class Address{

    /**
     * Every field defaults to an empty string, and Gson builds the object through its no-argument
     * constructor. So a key absent from the JSON reads as "" rather than null.
     */
    @SerializedName("billing_first_name")
    var B_Fname: String = ""

    @SerializedName("billing_last_name")
    var B_Lname: String = ""

    @SerializedName("billing_phone")
    var B_Phone: String = ""

    @SerializedName("billing_gst_number")
    var B_GstN: String = ""

    @SerializedName("billing_address_1")
    var B_Addr1: String = ""

    @SerializedName("billing_address_2")
    var B_Addr2: String = ""

    @SerializedName("billing_city")
    var B_City: String = ""

    @SerializedName("billing_state")
    var B_State: String = ""

    @SerializedName("billing_postcode")
    var B_Pcode: String = ""

    @SerializedName("billing_country")
    var B_Country: String = ""

    @SerializedName("billing_email")
    var B_Email: String = ""

    /**
     * Shipping keys mirror the billing ones minus phone, GST number and email, matching the
     * shipping arguments of Getaddress.
     */
    @SerializedName("shipping_first_name")
    var S_Fname: String = ""

    @SerializedName("shipping_last_name")
    var S_Lname: String = ""

    @SerializedName("shipping_address_1")
    var S_Addr1: String = ""

    @SerializedName("shipping_address_2")
    var S_Addr2: String = ""

    @SerializedName("shipping_city")
    var S_City: String = ""

    @SerializedName("shipping_state")
    var S_State: String = ""

    @SerializedName("shipping_postcode")
    var S_Pcode: String = ""

    @SerializedName("shipping_country")
    var S_Country: String = ""
}
