/*
 * Loads the signed-in user's cart from the server, lets them pick a destination country and a
 * payment method, and shows the resulting charges before checkout. Choosing a country calls
 * prepareshipping, which stores a shipping cost in ship and then calls prepareData. prepareData
 * reloads the cart items and totals, and it re-prices through setpayment when a payment type is
 * already chosen. setpayment asks the server for fees using total1 and ship and stores the grand
 * total in finaltot. These callbacks run asynchronously and pass values only through shared fields
 * (ship, total1, pay, couname, finaltot), so each one reads whatever the last completed call left
 * there.
 */
package `in`.sybera.sybera.Activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.CardView
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.github.aakira.expandablelayout.ExpandableRelativeLayout

import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.Cart
import `in`.sybera.sybera.CardView.CartAdapter
import `in`.sybera.sybera.CardView.paymentmethod
import `in`.sybera.sybera.CardView.paymentmethodAdapter
import `in`.sybera.sybera.CardView.shippingmethod
import `in`.sybera.sybera.CardView.shippingmethodAdapter
import `in`.sybera.sybera.MainActivity
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.CartResponse
import `in`.sybera.sybera.Response.paymentmethodResponse
import `in`.sybera.sybera.Response.shippingmethodResponse
import `in`.sybera.sybera.Support.OnItemClick
import `in`.sybera.sybera.Support.SessionManagement

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Cart1 : Activity(), OnItemClick {
    /**
     * Called through OnItemClick when a payment method is picked. setpayment is started before pay
     * is stored, but the request reads only value, total1 and ship, so the order does not change
     * it. Once stored, pay makes later cart reloads re-run setpayment and lets the Proceed check
     * pass.
     */
    override fun onpayment(value: String) {
        setpayment(value)
        pay=value
    }


    /**
     * Holds the most recently shown shipping-info dialog; each tap on shipinfo replaces it with a
     * new one.
     */
    private var dialog2: AlertDialog?=null
    private var spinner: Spinner? = null
    private var recyclerView2: RecyclerView? = null
    private var recyclerViewshipping: RecyclerView? = null
    private var recyclerView: RecyclerView? = null
    private var recyclerView1: RecyclerView? = null
    private var adapter: CartAdapter? = null
    private var adapter1: paymentmethodAdapter? = null
    private var adapter2: shippingmethodAdapter? = null
    /**
     * The same list instance is handed to CartAdapter in onCreate and later cleared and refilled
     * in place by prepareData. Assigning a new list after the adapter is built would leave the
     * adapter showing the old one.
     */
    private var cartList: MutableList<Cart> = ArrayList()
    private var session: SessionManagement? = null
    /**
     * Cart subtotal from the last successful view_cart response, cut to a whole number, for
     * example 499.5 becomes 499. setpayment sends it as the total.
     */
    private var total1: Int = 0
    /**
     * Shipping cost for the selected country, converted with toInt. It is reset to 0 whenever the
     * spinner is on its placeholder entry.
     */
    private var ship:Int=0
    private var total2: Int = 0
    /**
     * Grand total as two-decimal text. Only setpayment's success path sets it, and Proceed passes
     * it on as the "total" extra.
     */
    private var finaltot:String=""
    /**
     * Selected payment method title; it stays empty until onpayment runs, and while empty the
     * Proceed button refuses to continue.
     */
    private var pay:String=""
    private var shippingid:String=""
    private var paymentList: MutableList<paymentmethod> = ArrayList()
    private var shippingList: MutableList<shippingmethod> = ArrayList()
    /**
     * Country chosen in the spinner, or empty for the placeholder entry. prepareshipping sends it
     * verbatim and only makes a request when it is non-empty.
     */
    private var couname = ""
    private var couponval: String = ""
    private var pincode: String = ""
    private var mExpandButton_Payment: TextView? = null
    private var mExpandLayout_Payment: ExpandableRelativeLayout? = null
    private var mExpandButton_Shipping: TextView? = null
    private var mExpandLayout_Shipping: ExpandableRelativeLayout? = null
    /**
     * Total weight text from the last non-empty cart response. The shipping-info dialog shows it
     * with a " KG" suffix.
     */
    private var totweight1=""
    override fun onClick(value: String, position: Int) {
        TODO("not implemented")
    }

    /**
     * Forwards the value reported by the cart adapter's delete action to setDelete.
     */
    override fun onDeleteCart(value: Int) {
        setDelete(value)

    }

    /**
     * Hides the payment section and shows the progress bar while the delete request is in flight.
     * The failure path restores both.
     */
    private fun setDelete(value: Int) {
        this.findViewById<LinearLayout>(R.id.paymentMethod).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.progressbar).visibility = View.VISIBLE
        // Uses the same cart endpoint as prepareData with the "delete_cart" action, passing value
        // in the fifth argument and zeros in the other numeric slots.
        val call = ApiInterface.create().GetSetCart("delete_cart", 0, 0, 0, value, pincode, "", 0)
        call.enqueue(object : Callback<CartResponse> {
            override fun onFailure(call: Call<CartResponse>, t: Throwable) {
                this@Cart1.findViewById<LinearLayout>(R.id.progressbar).visibility = View.GONE
                this@Cart1.findViewById<LinearLayout>(R.id.paymentMethod).visibility = View.VISIBLE
                Toast.makeText(applicationContext, "Please try again!", Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<CartResponse>, response: Response<CartResponse>?) {

                // Any non-null response, whatever its status, resets the charge labels and reloads
                // the whole cart. prepareData then redraws the totals and decides which sections
                // are visible.
                if (response != null) {
                    this@Cart1.findViewById<TextView>(R.id.textView15).text = "Extra Charges"
                    this@Cart1.findViewById<TextView>(R.id.textView17).text = "₹ 0"
                    prepareData()
                } else {
                    Toast.makeText(applicationContext, "Please try again!", Toast.LENGTH_LONG).show()
                }
            }

        })
    }

    /**
     * Builds the adapters over the three lists before attaching them to their RecyclerViews, so
     * later notifyDataSetChanged calls reach the visible lists. The cart and payment-method loads
     * start last and run in parallel. A Spinner normally reports its initial selection once laid
     * out, so the placeholder entry also triggers prepareshipping at startup, which sets ship to 0
     * and reloads the cart again.
     */
    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_cart)
        session = SessionManagement(this.applicationContext)


        val toolbar = this.findViewById<View>(R.id.toolbar_cart) as Toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.title = "Cart"
        }
        // Finishes this activity and relaunches it with its own intent. All fields reset, and the
        // cart, payment methods and shipping start loading again from scratch.
        this.findViewById<ImageView>(R.id.goref1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                this@Cart1.finish()
                startActivity(this@Cart1.intent)

            }
        })
        // Index 0 is a placeholder that onItemSelected maps to an empty couname. The other entries
        // are sent as they are, as the country name in the shipping request.
        val countryname=
                arrayOf("Select Country","AUSTRALIA", "AUSTRIA", "BAHRAIN", "BANGLADESH", "BELGIUM", "CANADA", "CHINA", "CZECH REPUBLIC", "DENMARK", "FIJI", "FINALAND", "FRANCE", "GERMANY", "HONG KONG", "HUNGARY", "INDIA", "INDONESIA", "IRELAND", "ITALY", "JORDAN", "KENYA", "KUWAIT", "MALAYSIA", "MAURITIUS", "NEPAL", "NETHERLANDS", "NEW ZEALAND", "OMAN", "PAKSITAN", "PHILLIPPINES", "POLAND", "PORTUGAL", "QATAR", "ROMANIA", "SAUDI", "SINGAPORE", "SLOVAKIA", "SOUTH AFRICA", "SPAIN", "SRILANKA", "SWEDEN", "SWITZERLAND", "TANZANIA", "THAILAND", "UAE", "UK", "USA")
        spinner=this.findViewById<Spinner>(R.id.spinner)
        spinner!!.adapter=ArrayAdapter<String>(this.applicationContext,android.R.layout.simple_spinner_dropdown_item,countryname)
        spinner!!.onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }

            // Both branches call prepareshipping. With the placeholder the cleared couname makes
            // it set ship to 0 and reload the cart without any shipping request.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(countryname[position] != "Select Country"){
                    couname = countryname[position]
                    prepareshipping()
                }else{
                    couname=""
                    prepareshipping()
                }

            }


        }

        cartList = ArrayList<Cart>()

        paymentList = ArrayList()
        shippingList = ArrayList()
        adapter = CartAdapter(this.applicationContext, cartList, this)

        adapter1 = paymentmethodAdapter(this.applicationContext, paymentList, this)
        adapter2 = shippingmethodAdapter(this.applicationContext, shippingList, this)




        recyclerView = this.findViewById<RecyclerView>(R.id.cart_list)

        // Single-column grid. With spanCount 1 and includeEdge true, every row gets the spacing on
        // its left, right and bottom, and only the first row also gets it on top.
        val manager = GridLayoutManager(this.applicationContext, 1)
        recyclerView!!.layoutManager = manager
        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(1, dpToPx(2), true))
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.adapter = adapter


        recyclerView1 = this.findViewById<RecyclerView>(R.id.recycler_view_paymentmethod)

        val manager1 = GridLayoutManager(this.applicationContext, 1)
        recyclerView1!!.layoutManager = manager1
        recyclerView1!!.addItemDecoration(GridSpacingItemDecoration(1, dpToPx(2), true))
        recyclerView1!!.itemAnimator = DefaultItemAnimator()
        recyclerView1!!.adapter = adapter1

        // Checks run in order: login first, then country, then payment type. Only when all three
        // pass is Proceed started with the total, payment type and country.
        this.findViewById<TextView>(R.id.proce).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // A fresh SessionManagement is created on each tap, so the current login state is
                // read at click time.
                session= SessionManagement(applicationContext)
                if(session!!.isLoggedIn()){
                    if(couname==""){
                        Toast.makeText(this@Cart1.applicationContext,"Select Country Name",Toast.LENGTH_LONG).show()
                    }else if(pay==""){
                        Toast.makeText(this@Cart1.applicationContext,"Select Payment method",Toast.LENGTH_LONG).show()

                    }else{
                    val i=Intent(this@Cart1.applicationContext,Proceed::class.java)
                    i.putExtra("total",finaltot)
                    i.putExtra("paytype",pay)
                    i.putExtra("CountryName",couname)
                    startActivity(i)
                }}else{
                    val intent1 = Intent(applicationContext, LoginActivity::class.java)
                    intent1.putExtra("New","1")
                    startActivity(intent1)
                }
            }

        })
        // Shows ship and totweight1 as they stood after the most recent loads, not values fetched
        // for this dialog.
        this.findViewById<ImageView>(R.id.shipinfo).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                val builder1 = AlertDialog.Builder(v.context)
                @SuppressLint("InflateParams") val view=layoutInflater.inflate(R.layout.showshippingrate,null)
                builder1.setView(view)
                dialog2 = builder1.create()
                dialog2!!.show()
                val weig=view.findViewById<TextView>(R.id.totweight)
                val tship=view.findViewById<TextView>(R.id.totship)
                tship.text="₹ "+ship.toString()
                weig.text=totweight1 +" KG"

            }

        })

        prepareData()
        preparePayment()
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen. For example, 2
     * dp at a density of 1.5 gives 3.0, which rounds to 3 px.
     */
    private fun dpToPx(dp: Int): Int {
        val r = resources
        val px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
        return px
    }


    /**
     * Fetches the list of payment methods with empty method, total and shipping arguments.
     * Requires an FID in the stored session details.
     */
    private fun preparePayment() {
        var fid: String? = session!!.userDetails["FID"]

        val call = ApiInterface.create().Getpaymentmethod(fid!!, "", "", "")


        Log.e("Response:Call:", call.toString())
        // The list is cleared before the request is sent, so the payment list stays empty until a
        // response arrives. Titles are appended only when the status is "ok".
        paymentList.clear()

        call.enqueue(object : Callback<paymentmethodResponse> {
            override fun onResponse(call: Call<paymentmethodResponse>, response: Response<paymentmethodResponse>?) {
                if (response != null) {
                    // These sections are made visible on any non-null response, even when the
                    // status is not "ok" and no methods are added.
                    this@Cart1.findViewById<LinearLayout>(R.id.orcart).visibility = View.VISIBLE
                    this@Cart1.findViewById<LinearLayout>(R.id.progressbar).visibility = View.GONE
                    this@Cart1.findViewById<LinearLayout>(R.id.paymentMethod).visibility = View.VISIBLE
                    this@Cart1.findViewById<LinearLayout>(R.id.ShippingCostcalculation).visibility = View.VISIBLE
                    val body = response.body()
                    if (body?.status == "ok") {

                        for (gateway in response.body()!!.payment_method1!!) {

                            val name = paymentmethod(
                                    gateway.gateway_title
                            )
                            paymentList.add(name)
                        }
                        adapter1!!.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailure(call: Call<paymentmethodResponse>, t: Throwable) {
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
            }

        })
    }
    /**
     * Hides the cart sections and shows the progress bar first. The request object is built even
     * for an empty country, but it is only enqueued when couname is set.
     */
    private fun prepareshipping() {
        this.findViewById<LinearLayout>(R.id.progressbar).visibility = View.VISIBLE
        this@Cart1.findViewById<LinearLayout>(R.id.orcart).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.paymentMethod).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.ShippingCostcalculation).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.showship).visibility = View.GONE
        var fid: String? = session!!.userDetails["FID"]

        val call = ApiInterface.create().Getshippingmethod(couname, fid.toString())

        Toast.makeText(this.applicationContext, fid.toString(), Toast.LENGTH_LONG).show()
        if (couname != "") {
            Log.e("Response:Call:", call.toString())

            call.enqueue(object : Callback<shippingmethodResponse> {
                override fun onResponse(call: Call<shippingmethodResponse>, response: Response<shippingmethodResponse>?) {
                    if (response != null) {

                        val body = response.body()
                        if (body?.status == "ok") {

                            // The new shipping cost replaces ship before prepareData runs, so the
                            // cart totals and any re-pricing through setpayment include it.
                            ship = response.body()!!.shipping_cost!!.toInt()

                            prepareData()
                        }
                    }
                }

                override fun onFailure(call: Call<shippingmethodResponse>, t: Throwable) {
                    Toast.makeText(
                            applicationContext,
                            "Something went wrong! Please re-open the app.",
                            Toast.LENGTH_LONG
                    ).show()
                }
            })
        } else {
            ship = 0
            prepareData()
        }
    }

    /**
     * Reloads the cart with the "view_cart" action. The session FID must parse as an Int for the
     * request to be built. All sections are hidden and the progress bar is shown until the
     * response decides what to display.
     */
    private fun prepareData() {
        this.findViewById<LinearLayout>(R.id.progressbar).visibility = View.VISIBLE
        this.findViewById<LinearLayout>(R.id.orcart).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.paymentMethod).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.ShippingCostcalculation).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.showship).visibility = View.GONE
        var fid: String? = session!!.userDetails["FID"]
        val call = ApiInterface.create().GetSetCart("view_cart", fid!!.toInt(), 0, 0, 0, pincode, "", 0)

        call.enqueue(object : Callback<CartResponse> {
            override fun onFailure(call: Call<CartResponse>, t: Throwable) {
                this@Cart1.findViewById<LinearLayout>(R.id.progressbar).visibility = View.GONE
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
            }
            override fun onResponse(call: Call<CartResponse>, response: Response<CartResponse>?) {

                if (response != null) {
                    this@Cart1.findViewById<LinearLayout>(R.id.orcart).visibility = View.VISIBLE
                    val body = response.body()
                    if (body?.status == "ok") {
                        // A count of 0 switches to the empty-cart layout and hides the payment,
                        // shipping and charge sections. Any other count rebuilds cartList and the
                        // totals.
                        if (response.body()!!.count != 0) {
                            cartList.clear()
                            val productObject = response.body()!!.products!!
                            val totalprice = response.body()!!.total
                            val subtotal =  response.body()!!.subtotal
                            totweight1=response.body()!!.totweight.toString()

                            Log.e("Response:", totalprice.toString())
                            for (product in productObject) {
                                val c = Cart(
                                        product.cartid,
                                        product.pid,
                                        product.title,
                                        product.image,
                                        product.saleprice,
                                        product.qty,
                                        product.stitch

                                )


                                cartList.add(c)

                            }
                            // Displayed total is the subtotal plus shipping. For example, a
                            // subtotal of 499.5 with ship 60 shows 559.50, while total1 keeps 499
                            // for the payment request.
                            val subtotc=subtotal!!.toFloat()+ship
                            total1=subtotal.toFloat().toInt()
                            // Runs only once a payment type has been chosen. The request is built
                            // inside setpayment at call time, so it carries this response's total1
                            // and the current ship.
                            if(pay!=""){
                                setpayment(pay)
                            }
                            val shp=ship.toFloat()

                            this@Cart1.findViewById<TextView>(R.id.proce).text="Proceed"
                                this@Cart1.findViewById<TextView>(R.id.textView15).text="Shipping Charges"
                                // Both shipping labels show ship with two decimals, for example 60
                                // becomes "₹ 60.00".
                                this@Cart1.findViewById<TextView>(R.id.shipamount).text = "₹ " + String.format("%.2f", shp)
                                this@Cart1.findViewById<TextView>(R.id.textView17).text = "₹ " + String.format("%.2f", shp)

                            this@Cart1.findViewById<TextView>(R.id.total_price).text = "₹ " + String.format("%.2f", subtotc)
                            // The product charge shows the response's total field, while the
                            // total_price and carttotal labels use the subtotal plus shipping.
                            this@Cart1.findViewById<TextView>(R.id.product_charge).text = "₹ " + String.format("%.2f", totalprice.toFloat())
                            this@Cart1.findViewById<TextView>(R.id.itemtotal).text = response.body()!!.count.toString()+" Item"
                            this@Cart1.findViewById<TextView>(R.id.carttotal).text = "Total ₹ " + String.format("%.2f", subtotc)
                            this@Cart1.findViewById<LinearLayout>(R.id.wcart1).visibility = View.VISIBLE
                            this@Cart1.findViewById<LinearLayout>(R.id.zcart).visibility = View.GONE
                            this@Cart1.findViewById<LinearLayout>(R.id.paymentMethod).visibility = View.VISIBLE
                            this@Cart1.findViewById<CardView>(R.id.couponcard1).visibility = View.VISIBLE
                            this@Cart1.findViewById<LinearLayout>(R.id.ShippingCostcalculation).visibility = View.VISIBLE
                            this@Cart1.findViewById<LinearLayout>(R.id.showship).visibility = View.VISIBLE
                            this@Cart1.findViewById<LinearLayout>(R.id.nocart).visibility = View.GONE

                            adapter!!.notifyDataSetChanged()
                        } else {
                            this@Cart1.findViewById<LinearLayout>(R.id.zcart).visibility = View.VISIBLE
                            this@Cart1.findViewById<LinearLayout>(R.id.nocart).visibility = View.VISIBLE
                            this@Cart1.findViewById<LinearLayout>(R.id.wcart1).visibility = View.GONE
                            this@Cart1.findViewById<LinearLayout>(R.id.paymentMethod).visibility = View.GONE
                            this@Cart1.findViewById<LinearLayout>(R.id.ShippingCostcalculation).visibility = View.GONE
                            this@Cart1.findViewById<LinearLayout>(R.id.showship).visibility = View.GONE
                            this@Cart1.findViewById<LinearLayout>(R.id.progressbar).visibility = View.GONE
                            this@Cart1.findViewById<LinearLayout>(R.id.charges).visibility = View.GONE
                            this@Cart1.findViewById<CardView>(R.id.payme).visibility = View.GONE
                            this@Cart1.findViewById<CardView>(R.id.calship).visibility = View.GONE
                        }
                        // Runs after either count branch, but only when the status is "ok".
                        this@Cart1.findViewById<LinearLayout>(R.id.progressbar).visibility = View.GONE

                    }

                }
            }


        })
    }

    /**
     * Asks the server to price the chosen method, sending value, total1 and ship as strings, for
     * example "499" and "60". The fees it returns replace the totals that prepareData had shown.
     */
    private fun setpayment(value: String) {
        this.findViewById<LinearLayout>(R.id.progressbar).visibility = View.VISIBLE
        this.findViewById<LinearLayout>(R.id.orcart).visibility = View.GONE
        var fid: String? = session!!.userDetails["FID"]
        val call = ApiInterface.create().Getpaymentmethod(fid!!, value,total1.toString(),ship.toString())

        call.enqueue(object : Callback<paymentmethodResponse> {
            override fun onResponse(call: Call<paymentmethodResponse>, response: Response<paymentmethodResponse>?) {
                if (response != null) {
                    this@Cart1.findViewById<LinearLayout>(R.id.orcart).visibility = View.VISIBLE
                    val body = response.body()
                    if (body?.status == "ok") {
                        this@Cart1.findViewById<LinearLayout>(R.id.onlinecharge).visibility = View.VISIBLE
                        this@Cart1.findViewById<LinearLayout>(R.id.gtot).visibility = View.VISIBLE
                        this@Cart1.findViewById<LinearLayout>(R.id.shipcost).visibility = View.VISIBLE
                        this@Cart1.findViewById<TextView>(R.id.shipch).text="GST Charge"
                        val shipprice = ship.toFloat()
                        this@Cart1.findViewById<TextView>(R.id.textView15).text="Shipping Charges"
                        this@Cart1.findViewById<TextView>(R.id.textView17).text = "₹ " + shipprice

                        val product_price = response.body()!!.product_price
                        val payment_fees = response.body()!!.payment_fees
                        val total_cost = response.body()!!.total_cost
                        val onlinecharge_cost = response.body()!!.onlinecharge_cost

                        // payment_fees appears in shipchamt, under the label set to "GST Charge"
                        // above. onlinecharge_cost appears in the gst field, under the "Online
                        // Charge" label.
                        val shipcost = payment_fees!!.toFloat()
                        val ttcost = total_cost!!.toFloat()
                        val prod = product_price!!.toFloat()

                        this@Cart1.findViewById<TextView>(R.id.shipchamt).text = "₹ " + String.format("%.2f",shipcost)
                        this@Cart1.findViewById<LinearLayout>(R.id.netlayout).visibility=View.GONE
                        this@Cart1.findViewById<LinearLayout>(R.id.nettotlay).visibility=View.GONE
                        val gstc = onlinecharge_cost!!.toFloat()
                        this@Cart1.findViewById<TextView>(R.id.gst).text = "₹ " + String.format("%.2f",gstc)
                        // The grand total adds only the online charge and the total cost. For
                        // example, 12.5 + 571.5 gives 584.0, which is shown as "584.00".
                        val grandtot = gstc+ttcost
                        this@Cart1.findViewById<TextView>(R.id.onlinecha).text = "Online Charge"
                        this@Cart1.findViewById<TextView>(R.id.subtot).text = "Grand Amount"
                        this@Cart1.findViewById<TextView>(R.id.grand_total).text = "₹ " + String.format("%.2f",grandtot)
                        this@Cart1.findViewById<TextView>(R.id.carttotal).text = "Total ₹ " + String.format("%.2f",grandtot)
                        // Uses the same formatting as the grand-total labels, so Proceed passes
                        // exactly the text the user sees.
                        finaltot=String.format("%.2f",grandtot)
                        adapter!!.notifyDataSetChanged()
                        this@Cart1.findViewById<LinearLayout>(R.id.progressbar).visibility = View.GONE
                    }
                } else {
                    this@Cart1.findViewById<LinearLayout>(R.id.progressbar).visibility = View.VISIBLE
                }
            }

            // Restores the cart section and hides the progress bar. finaltot keeps whatever value
            // an earlier successful call left in it.
            override fun onFailure(call: Call<paymentmethodResponse>, t: Throwable) {
                this@Cart1.findViewById<LinearLayout>(R.id.orcart).visibility = View.VISIBLE
                this@Cart1.findViewById<LinearLayout>(R.id.progressbar).visibility = View.GONE
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
            }

        })
    }

    /**
     * Does nothing, so the shipping cost changes only through the country spinner and
     * prepareshipping.
     */
    override fun onshipping(value: String) {

    }
    /**
     * Starts MainActivity without calling super, so Back opens the main screen instead of just
     * finishing this one.
     */
    override fun onBackPressed() {
        startActivity(Intent(applicationContext, MainActivity::class.java))
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) :
            RecyclerView.ItemDecoration() {
        /**
         * Splits the spacing between neighbouring columns so every gap looks equal. With
         * includeEdge, spanCount 2 and spacing 4, column 0 gets left 4 and right 2, and column 1
         * gets left 2 and right 4. Without includeEdge the outer edges get 0, and only rows after
         * the first get top spacing.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }


}
