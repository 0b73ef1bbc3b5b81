/*
 * Checkout screen that loads the user's saved billing address when it opens, lets the user edit
 * and save billing and shipping addresses, then forwards order extras to paymentgatway. Every
 * server call goes through the one Getaddress endpoint; the first argument picks "Billing" or
 * "Shipping", saves pass the int pair 1, 0 with the form values, and fetches pass 0, 1 with every
 * text slot empty. Replies arrive through Retrofit enqueue callbacks, and setBillingValue and
 * setShippingValue write them into the shared EditText fields and radio button labels. Those
 * fields are bound in onCreate, and the callbacks dereference them with !!.
 */
package `in`.sybera.sybera.Activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.Address
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.AddressResponse
import `in`.sybera.sybera.Support.SessionManagement
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen reached with "total", "paytype" and "CountryName" intent extras, which it passes on
 * unchanged when the user submits.
 */
class Proceed : AppCompatActivity() {
    private var session: SessionManagement? = null
    private var albumList: MutableList<Address>? = null
    var Addrs : String = "No Value";
    var radio_Billing_Addrs: RadioButton? = null
    var radio_Shipping_Addrs: RadioButton? = null
    /**
     * Becomes "1" while the sameShipingAddress box is checked and goes back to "0" when it is
     * unchecked.
     */
    var difadd: String=  "0"
    var droadd :String = "0"
    var editBilling: ImageView? = null
    var editshipping:ImageView? =null

    var BL_Fname:EditText? = null
    var BL_Lname:EditText? = null
    var BL_addr1:EditText? = null
    var BL_addr2:EditText? = null
    var BL_city:EditText? = null
    var BL_pcode:EditText? = null
    var BL_state:EditText? = null
    var BL_country:EditText? = null
    var BL_gstN:EditText? = null
    var BL_phoneN:EditText? = null
    var BL_Email:EditText? = null

    var SL_Fname:EditText? = null
    var SL_Lname:EditText? = null
    var SL_addr1:EditText? = null
    var SL_addr2:EditText? = null
    var SL_city:EditText? = null
    var SL_pcode:EditText? = null
    var SL_state:EditText? = null
    var SL_country:EditText? = null
    var editShipping:TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.proceed)
        Log.e("Activity:","Proceed")
        albumList = ArrayList()
        session = SessionManagement(applicationContext)

        val Edit_Shipping_Detail_save = findViewById<Button>(R.id.proceed_save_Shipping)

        val editShippingDetail = findViewById<LinearLayout>(R.id.Edit_Shipping_Detail_layout)

        val Regular_Billing_EditAddress = findViewById<Button>(R.id.edit_proceed_save_Billing)
        val proceed_submit = findViewById<Button>(R.id.proceed_submit)

        val ShippingAddress = findViewById<LinearLayout>(R.id.ShippingAddress)
        val Regular_Billing_Address = findViewById<RelativeLayout>(R.id.Regular_Billing_Address)
        val edit_Billing_Information = findViewById<LinearLayout>(R.id.edit_Billing_Information)

        val sameShipingAddress = findViewById<CheckBox>(R.id.sameShipingAddress)

        editBilling  = findViewById<ImageView>(R.id.procees_EditAddress)
        editshipping = findViewById<ImageView>(R.id.procees_Edit)

        radio_Billing_Addrs = findViewById<RadioButton>(R.id.radio_Address_Billing)
        radio_Shipping_Addrs = findViewById<RadioButton>(R.id.radio_Address_Shipping)

        // The shipping section starts hidden and only appears when the checkbox below is checked.
        ShippingAddress.setVisibility(View.GONE)

        BL_Fname = findViewById<EditText>(R.id.edit_Billing_Fname)
        BL_Lname = findViewById<EditText>(R.id.edit_Billing_Lname)
        BL_addr1 = findViewById<EditText>(R.id.edit_Billing_add1)
        BL_addr2 = findViewById<EditText>(R.id.edit_Billing_add2)
        BL_city = findViewById<EditText>(R.id.edit_Billing_city)
        BL_pcode = findViewById<EditText>(R.id.edit_Billing_Pcode)
        BL_state = findViewById<EditText>(R.id.edit_Billing_state)
        BL_country = findViewById<EditText>(R.id.edit_Billing_country)
        BL_gstN = findViewById<EditText>(R.id.edit_Billing_GSTno)
        BL_phoneN = findViewById<EditText>(R.id.edit_Billing_phoneNumber)
        BL_Email = findViewById<EditText>(R.id.edit_Billing_email)


        SL_Fname = findViewById<EditText>(R.id.edit_shipping_Fname)
        SL_Lname = findViewById<EditText>(R.id.edit_shipping_Lname)
        SL_addr1 = findViewById<EditText>(R.id.edit_shipping_add1)
        SL_addr2 = findViewById<EditText>(R.id.edit_shipping_add2)
        SL_city = findViewById<EditText>(R.id.edit_shipping_city)
        SL_pcode = findViewById<EditText>(R.id.edit_shipping_pcode)
        SL_state = findViewById<EditText>(R.id.edit_shipping_state)
        SL_country = findViewById<EditText>(R.id.edit_shipping_country)

        // Started after every BL_ and SL_ field is bound, because the reply callback writes into
        // the BL_ fields and the billing radio label through !!.
        getBillingdata()
        // Opens the shipping edit form and hides the submit button, so the user has to press the
        // shipping save button before submit comes back.
        editshipping!!.setOnClickListener {
            radio_Shipping_Addrs!!.setVisibility(View.GONE)
            editShippingDetail.setVisibility(View.VISIBLE)
            proceed_submit.setVisibility(View.GONE)

        }

        // Swaps the billing summary for the edit form and hides both submit and the edit icon
        // until the billing save button is pressed.
        editBilling!!.setOnClickListener {
            edit_Billing_Information.setVisibility(View.VISIBLE)
            Regular_Billing_Address.setVisibility(View.GONE)
            proceed_submit.setVisibility(View.GONE)
            editBilling!!.setVisibility(View.GONE)
        }
        // The summary, submit and edit icon come back at once, before the server answers; the
        // radio label only changes once the reply status is "ok".
        Regular_Billing_EditAddress.setOnClickListener {
            Regular_Billing_Address.setVisibility(View.VISIBLE)
            edit_Billing_Information.setVisibility(View.GONE)
            proceed_submit.setVisibility(View.VISIBLE)
            editBilling!!.setVisibility(View.VISIBLE)

            // Sends whatever is in the BL_ fields at this moment.
            SaveBillingDetails()

        }

        Edit_Shipping_Detail_save.setOnClickListener {
            radio_Shipping_Addrs!!.setVisibility(View.VISIBLE)
            editShippingDetail.setVisibility(View.GONE)
            proceed_submit.setVisibility(View.VISIBLE)
            SaveShippingDetails()
        }


        // Only the three extras from the incoming intent are forwarded, and none of the address
        // fields go with them. A missing extra arrives here as null and is passed on as null.
        proceed_submit.setOnClickListener {
            var intent:Intent = getIntent();
            var total:String? = intent.getStringExtra("total");
            var paytype:String? = intent.getStringExtra("paytype");
            var CountryName:String ?= intent.getStringExtra("CountryName");

            var new_intent  = Intent(applicationContext,paymentgatway::class.java)

            new_intent.putExtra("total",total)
            new_intent.putExtra("paytype",paytype)
            new_intent.putExtra("CountryName",CountryName)
            startActivity(new_intent)
        }

        // Both arguments are ignored and the box is read again through isChecked. Checking it
        // shows the shipping section and fetches the saved shipping address; unchecking hides the
        // section and shows submit, the billing details and no shipping edit form.
        sameShipingAddress.setOnCheckedChangeListener { _, _ ->

            if(sameShipingAddress.isChecked) {
                difadd = "1"
                ShippingAddress.setVisibility(View.VISIBLE)
                getShippingData()
            } else {
                difadd = "0"
                ShippingAddress.setVisibility(View.GONE)
                proceed_submit.setVisibility(View.VISIBLE)
                // Looked up on every uncheck, since this layout is not kept in a field.
                val billingDetails = findViewById<LinearLayout>(R.id.Billing_Details)
                billingDetails.setVisibility(View.VISIBLE)

                proceed_submit.setVisibility(View.VISIBLE)
                editShippingDetail.setVisibility(View.GONE)
            }

        }

    }

    /**
     * Saves the shipping form for the session user. Fid!!.toInt() throws if the session has no
     * "FID" entry or if the value is not a number.
     */
    private fun SaveShippingDetails(){
        val user = session!!.getUserDetails()
        val Fid = user.get("FID")
        val apiService = ApiInterface.Factory.create()
        // Argument order for shipping: type, FID, 1, 0, then eleven empty billing slots, then
        // Fname, Lname, addr1, addr2, city, pcode, state and country. setShippingValue below takes
        // city, state, pcode instead, so each call has to keep its own order.
        val calls: Call<AddressResponse> = apiService.Getaddress("Shipping",
                Fid!!.toInt(),
                1,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                SL_Fname!!.text.toString(),
                SL_Lname!!.text.toString(),
                SL_addr1!!.text.toString(),
                SL_addr2!!.text.toString(),
                SL_city!!.text.toString(),
                SL_pcode!!.text.toString(),
                SL_state!!.text.toString(),
                SL_country!!.text.toString())
        // When the body is null, onFailure is called by hand with a null throwable, so the user
        // sees the same toast as for a network failure. A body whose status is not "ok" changes
        // nothing and shows nothing.
        calls.enqueue(object : Callback<AddressResponse> {
            override fun onResponse(call: Call<AddressResponse>?, response: Response<AddressResponse>?) {
                if (response?.body() != null) {
                    var ap: AddressResponse = response.body()!!
                    if (ap.status.equals("ok")) {
                        // The label is rebuilt from the EditTexts as they are when the reply
                        // arrives, not from the reply, so edits made while the request is in
                        // flight show up in the label.
                        setShippingValue(
                                SL_Fname!!.text.toString(),
                                SL_Lname!!.text.toString(),
                                SL_addr1!!.text.toString(),
                                SL_addr2!!.text.toString(),
                                SL_city!!.text.toString(),
                                SL_state!!.text.toString(),
                                SL_pcode!!.text.toString(),
                                SL_country!!.text.toString())
                    }
                } else onFailure(call, null)
            }

            override fun onFailure(call: Call<AddressResponse>?, t: Throwable?) {
                Toast.makeText(applicationContext, "Something went wrong! Please try again.", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Saves the billing form with the same endpoint and the same error handling as
     * SaveShippingDetails, and can also throw on a missing or non-numeric "FID".
     */
    private fun SaveBillingDetails() {
        val user = session!!.getUserDetails()
        val Fid = user.get("FID")
        val apiService = ApiInterface.Factory.create()
        // Billing order: type, FID, 1, 0, then Fname, Lname, addr1, addr2, city, pcode, state,
        // country, gstN, phone and email, then eight empty shipping slots.
        val calls: Call<AddressResponse> = apiService.Getaddress("Billing",
                Fid!!.toInt(),
                1,
                0,
                BL_Fname!!.text.toString(),
                BL_Lname!!.text.toString(),
                BL_addr1!!.text.toString(),
                BL_addr2!!.text.toString(),
                BL_city!!.text.toString(),
                BL_pcode!!.text.toString(),
                BL_state!!.text.toString(),
                BL_country!!.text.toString(),
                BL_gstN!!.text.toString(),
                BL_phoneN!!.text.toString(),
                BL_Email!!.text.toString(),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "")
        calls.enqueue(object : Callback<AddressResponse> {
            override fun onResponse(call: Call<AddressResponse>?, response: Response<AddressResponse>?) {
                if (response?.body() != null) {
                    var ap = response.body()!!
                    if (ap.status.equals("ok")) {
                        // setBillingValue takes city, state, pcode, phone, country, gst, email,
                        // which differs from the request order above.
                        setBillingValue(
                                BL_Fname!!.text.toString(),
                                BL_Lname!!.text.toString(),
                                BL_addr1!!.text.toString(),
                                BL_addr2!!.text.toString(),
                                BL_city!!.text.toString(),
                                BL_state!!.text.toString(),
                                BL_pcode!!.text.toString(),
                                BL_phoneN!!.text.toString(),
                                BL_country!!.text.toString(),
                                BL_gstN!!.text.toString(),
                                BL_Email!!.text.toString())
                    }
                } else onFailure(call, null)
            }

            override fun onFailure(call: Call<AddressResponse>?, t: Throwable?) {
                Toast.makeText(applicationContext, "Something went wrong! Please try again.", Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * Fetches the saved shipping address using the fetch pair 0, 1 and blank text slots. It runs
     * each time the checkbox becomes checked.
     */
    private fun getShippingData() {
        val user = session!!.getUserDetails()
        val Fid = user.get("FID")
        val apiService = ApiInterface.Factory.create()
        val calls: Call<AddressResponse> = apiService.Getaddress("Shipping",
                Fid!!.toInt(),
                0,
                1,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "")
        calls.enqueue(object : Callback<AddressResponse> {
            override fun onResponse(call: Call<AddressResponse>?, response: Response<AddressResponse>?) {
                if (response?.body() != null) {
                    var ap: AddressResponse = response.body()!!
                    if (ap.status.equals("ok")) {
                        // Each item overwrites the same fields, so with several addresses the last
                        // one wins, and an empty list leaves the fields unchanged. A null address1
                        // list throws because of the !!.
                        for (item in (response.body()!!.address1)!!) {
                            println("Debug: ${item.S_Addr1}")
                            setShippingValue(
                                    item.S_Fname,
                                    item.S_Lname,
                                    item.S_Addr1,
                                    item.S_Addr2,
                                    item.S_City,
                                    item.S_State,
                                    item.S_Pcode,
                                    item.S_Country)
                        }
                    }
                } else onFailure(call, null)
            }

            override fun onFailure(call: Call<AddressResponse>?, t: Throwable?) {
                Toast.makeText(applicationContext, "Something went wrong! Please try again.", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Writes one shipping address into the radio label and the SL_ edit fields. The label shows
     * only first name, addr1, postcode and city, and city appears only when the postcode is not
     * empty. Example: Fname "A", Addr1 "B St", Pcode "560001", City "X" gives "  A\n  B St ,
     * 560001 , X". With Pcode empty it gives "  A\n  B St , \n".
     */
    private fun setShippingValue(s_Fname: String, s_Lname: String, s_Addr1: String, s_Addr2: String, s_City: String, s_State: String, s_Pcode: String, s_Country: String) {
        var res = ""
        if (!s_Fname.equals("")) {
            res +=  "  " + s_Fname +"\n"
        }
        if(!s_Addr1.equals("")) {
            res += "  " + s_Addr1 + " , "
        }
        if(!s_Pcode.equals("")) {
            res += " " + s_Pcode + " , " + s_City
        }else{
            res += "\n"
        }
        radio_Shipping_Addrs!!.setText(res)
        // Made visible here because the shipping edit button hides this label while the form is
        // open.
        radio_Shipping_Addrs!!.setVisibility(View.VISIBLE)

        // Fills the edit form too, so opening it shows the values that were saved or fetched last.
        SL_Fname!!.setText(s_Fname)
        SL_Lname!!.setText(s_Lname)
        SL_addr1!!.setText(s_Addr1)
        SL_addr2!!.setText(s_Addr2)
        SL_city!!.setText(s_City)
        SL_pcode!!.setText(s_Pcode)
        SL_state!!.setText(s_State)
        SL_country!!.setText(s_Country)

    }

    /**
     * Fetches the saved billing address at startup. Its reply handling matches getShippingData:
     * null body shows a toast, a non-"ok" status is ignored, and every item in address1 is applied
     * in turn, so the last one stays in the form.
     */
    private fun getBillingdata() {
        val user = session!!.getUserDetails()
        val Fid = user.get("FID")
        val apiService = ApiInterface.Factory.create()
        val calls: Call<AddressResponse> = apiService.Getaddress("Billing",
                Fid!!.toInt(),
                0,
                1,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "")

        albumList!!.clear()
        calls.enqueue(object : Callback<AddressResponse> {
            override fun onResponse(call: Call<AddressResponse>?, response: Response<AddressResponse>?) {
                if (response?.body() != null) {
                    var ap = response.body()!!
                    if (ap.status.equals("ok")) {
                        //Setting the values on fields
                        for (item in (response.body()!!.address1)!!) {
                            setBillingValue(
                                    item.B_Fname,
                                    item.B_Lname,
                                    item.B_Addr1,
                                    item.B_Addr2,
                                    item.B_City,
                                    item.B_State,
                                    item.B_Pcode,
                                    item.B_Phone,
                                    item.B_Country,
                                    item.B_GstN,
                                    item.B_Email)
                        }

                    }

                } else onFailure(call, null)
            }

            override fun onFailure(call: Call<AddressResponse>?, t: Throwable?) {
                Toast.makeText(applicationContext, "Something went wrong! Please try again.", Toast.LENGTH_LONG).show()
            }
        })

    }

    /**
     * Writes one billing address into the radio label and the BL_ fields. The label holds first
     * and last name, a newline that is always added, and addr1. Example: "A", "B", "C St" gives "
     * A B\n  C St", and an empty first name gives " B\n  C St".
     */
    private fun setBillingValue(b_Fname: String, b_Lname: String, b_Addr1: String, b_Addr2: String, b_City: String, b_State: String, b_Pcode: String, b_Phone: String, b_Country: String, b_GstN: String, b_Email: String) {
        var res = ""
        if (!b_Fname.equals("")) {
            res += "  " + b_Fname
        }

        if(!b_Lname.equals("")) {
            res += " " + b_Lname
        }
        res += "\n"
        if(!b_Addr1.equals("")) {
            res += "  " + b_Addr1
        }


        radio_Billing_Addrs!!.setText(res)
        radio_Billing_Addrs!!.setVisibility(View.VISIBLE)
        // The billing edit icon becomes visible once an address has been loaded or saved with
        // status "ok".
        editBilling!!.setVisibility(View.VISIBLE)


        // Every BL_ field, including phone, GST and email, is refilled so the edit form matches
        // the label.
        BL_Fname!!.setText(b_Fname)
        BL_Lname!!.setText(b_Lname)
        BL_addr1!!.setText(b_Addr1)
        BL_addr2!!.setText(b_Addr2)
        BL_city!!.setText(b_City)
        BL_pcode!!.setText(b_Pcode)
        BL_state!!.setText(b_State)
        BL_country!!.setText(b_Country)
        BL_gstN!!.setText(b_GstN)
        BL_phoneN!!.setText(b_Phone)
        BL_Email!!.setText(b_Email)
    }
}
