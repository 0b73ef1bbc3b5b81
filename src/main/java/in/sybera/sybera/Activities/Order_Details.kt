/*
 * Shows the details of one order, chosen by the "orederno" string extra of the starting intent.
 * onCreate builds a one-column RecyclerView whose adapter wraps albumList, then calls prepareData,
 * which fetches the order asynchronously through ApiInterface. The Retrofit callback fills the
 * charge, shipping and billing TextViews and hides optional billing rows whose value is empty.
 * When the status is "ok", it appends one Orderdetail per product to the shared list and notifies
 * the adapter. Pressing back opens Order1.
 */
package `in`.sybera.sybera.Activities

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.Orderdetail
import `in`.sybera.sybera.CardView.OrderdetailAdapter
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.OrderdetailResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Order_Details: AppCompatActivity() {

    var TAG = "OrderFragment"
    private var recyclerView: RecyclerView? = null
    private var adapter: OrderdetailAdapter? = null
    private var albumList: MutableList<Orderdetail>? = null
    /**
     * Order number read from the starting intent in onCreate and passed unchanged to the detail
     * request.
     */
    private var orederno = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_ordersdetail)

        orederno = intent.getStringExtra("orederno")

        albumList = ArrayList()
        // The adapter keeps this same list instance, so rows added to albumList in the callback
        // appear after notifyDataSetChanged; the list must exist before the adapter is built.
        adapter = OrderdetailAdapter(applicationContext, albumList!!)

        recyclerView = findViewById(R.id.recycler_view_subcatelistorder) as RecyclerView
        val mLayoutManager = GridLayoutManager(applicationContext, 1)
        recyclerView!!.layoutManager = mLayoutManager
        // With one column, every item gets dpToPx(2) pixels on its left, right and bottom, and the
        // first item also gets it on top.
        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(1, dpToPx(2), true))
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.adapter = adapter
        recyclerView!!.isNestedScrollingEnabled = false
        prepareData(orederno)
    }

    /**
     * Splits the spacing across columns so that each gap between columns adds up to one spacing.
     * With spanCount 3 and spacing 12 and edges included, column 1 gets left 12 - 12/3 = 8 and
     * right 2*12/3 = 8. Column 0's right (4) plus column 1's left (8) gives 12.
     */
    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) :
        RecyclerView.ItemDecoration() {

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
                // Without edges, only rows after the first get a top gap, and the outer left and
                // right edges get zero.
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }
    private fun prepareData(orderno: String) {

        // The spinner is shown and the detail panel hidden until a reply arrives.
        findViewById<LinearLayout>(R.id.progressbar1).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ordeta).visibility = View.GONE
        ApiInterface.Factory.create().GetOrderdetail(orderno).enqueue(object : Callback<OrderdetailResponse> {
            override fun onResponse(call: Call<OrderdetailResponse>?, response: Response<OrderdetailResponse>?) {
                // A reply without a body is handled like a network failure, with a null Throwable.
                if (response?.body() != null) {
                    // The progress bar is hidden for any answer with a body, before the status is
                    // checked.
                    findViewById<LinearLayout>(R.id.progressbar1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ordeta).visibility = View.VISIBLE
                    val status = response.body()!!.status

                    val product_charge = response.body()!!.order_sub_total
                    findViewById<TextView>(R.id.product_charge).setText(product_charge)

                    val shipping_charge = response.body()!!.order_shipping
                    findViewById<TextView>(R.id.shipping_charge).setText(shipping_charge)

                    val gst_charge = response.body()!!.order_gst
                    findViewById<TextView>(R.id.gst_charge).setText(gst_charge)

                    val online_charge = response.body()!!.order_online
                    findViewById<TextView>(R.id.online_charge).setText(online_charge)

                    val grand_price = response.body()!!.grand_total
                    findViewById<TextView>(R.id.grand_price).setText(grand_price)

                    val Shippindetails_fname = response.body()!!.shipping_first_name
                    findViewById<TextView>(R.id.OD_Shippindetails_fname).setText(Shippindetails_fname)

                    val Shippindetails_address = response.body()!!.shipping_address
                    findViewById<TextView>(R.id.OD_Shippindetails_address).setText(Shippindetails_address)


                    val billingdetails_fname = response.body()!!.billing_first_name
                    findViewById<TextView>(R.id.OD_Billingdetails_fname).setText(billingdetails_fname)

                    val billingdetails_lname = response.body()!!.billing_last_name
                    findViewById<TextView>(R.id.OD_Billingdetails_lname).setText(billingdetails_lname)

                    val billingdetails_PhoneNumber = response.body()!!.billing_phone
                    // An empty phone string removes the whole billphone row instead of showing a
                    // blank value; the GST and email fields below follow the same pattern.
                    if (billingdetails_PhoneNumber==""){
                        findViewById<LinearLayout>(R.id.billphone).visibility = View.GONE
                    }else
                    findViewById<TextView>(R.id.OD_Billingdetails_phoneNumber).setText(billingdetails_PhoneNumber)

                    val billingdetails_address = response.body()!!.billing_address
                    (findViewById<View>(R.id.OD_Billingdetails_address) as TextView).setText(billingdetails_address)


                    val billingdetails_GSTNumber = response.body()!!.billing_gst_number
                    if (billingdetails_GSTNumber=="") {
                        findViewById<LinearLayout>(R.id.billgst).visibility = View.GONE
                    }else
                    findViewById<TextView>(R.id.OD_Billingdetails_GSTNumber).setText(billingdetails_GSTNumber)

                    val billingdetails_email = response.body()!!.billing_email
                    if (billingdetails_email==""){
                        findViewById<LinearLayout>(R.id.bilemail).visibility = View.GONE
                    }else
                    findViewById<TextView>(R.id.OD_Billingdetails_email).setText(billingdetails_email)


                    // Totals and addresses are filled whatever the status is; only the product
                    // rows depend on "ok".
                    if (status == "ok") {

                        // Rows are appended without clearing the list; prepareData runs once, from
                        // onCreate.
                        response.body()!!.order_product!!.forEach {
                            val row = Orderdetail(it.product_name,it.product_qty,it.product_total,it.product_stitch)
                            albumList!!.add(row)
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                } else onFailure(call, null)
            }
            override fun onFailure(call: Call<OrderdetailResponse>?, t: Throwable?) {
                // On failure the detail panel stays hidden, so only the toast is shown.
                findViewById<LinearLayout>(R.id.progressbar1).visibility = View.GONE
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen. At density 2.0,
     * dp 2 gives 4.0, which rounds to 4.
     */
    private fun dpToPx(dp: Int): Int {
        val r = resources
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
    }

    /**
     * super is not called, so this method does not finish the activity; it starts a new Order1
     * instead.
     */
    override fun onBackPressed() {
        startActivity(Intent(this,Order1::class.java))

    }

}
