/*
 * Lists the signed-in user's orders in a one-column RecyclerView, fetched from the server.
 * onCreate wires the refresh and home icons, builds the adapter over albumList, and sets the
 * list's layout, spacing and animator before calling prepareData. prepareData reads the FID from
 * the session and requests the orders asynchronously. Its callback refills albumList, switches
 * between the no-orders and orders layouts, and hides the progress bar. The adapter shares
 * albumList, so the list is filled in place and the adapter must be notified after each refill.
 */
package `in`.sybera.sybera.Activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.Order
import `in`.sybera.sybera.CardView.OrderAdapter
import `in`.sybera.sybera.MainActivity
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.OrderResponse
import `in`.sybera.sybera.Support.OnItemClick
import `in`.sybera.sybera.Support.SessionManagement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

class Order1 : Activity(), OnItemClick {
    private var adapter: OrderAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Backing list handed to OrderAdapter; prepareData changes it in place, so the adapter shows
     * changes only after notifyDataSetChanged.
     */
    private var albumList: MutableList<Order>? = null
    private var session : SessionManagement ?= null
    private var No_order_layout : LinearLayout?=null
    private lateinit var  Hide_order_layout : LinearLayout
    private var order_layout : LinearLayout ?=null

    override fun onDeleteCart(value: Int) {
        TODO("not implemented")
    }

    override fun onshipping(value: String) {
        TODO("not implemented")
    }

    override fun onpayment(value: String) {
        TODO("not implemented")
    }

    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_orders)

        session = SessionManagement(applicationContext)

        // Refresh reloads the screen by finishing this activity and starting the same intent that
        // launched it, so onCreate fetches the orders again.
        findViewById<ImageView>(R.id.goref).setOnClickListener {
            finish()
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.gohome).setOnClickListener {
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
        }

        albumList = ArrayList<Order>()
        adapter = OrderAdapter(applicationContext, albumList)



        recyclerView = findViewById(R.id.order_list) as RecyclerView
        No_order_layout = findViewById(R.id.No_Order_layout) as LinearLayout
        order_layout = findViewById(R.id.Hide_Order_Layout) as LinearLayout
        order_layout = findViewById(R.id.Order_layout) as LinearLayout

        val mLayoutManager = GridLayoutManager(applicationContext, 1)
        recyclerView!!.layoutManager = mLayoutManager
        // One column with a 2 dp gap converted to pixels; with includeEdge true, every item gets
        // that gap on the left, right and bottom, and the first item also gets it on top.
        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(1, dpToPx(2), true))
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.isNestedScrollingEnabled = false
        recyclerView!!.adapter = adapter

        prepareData()
    }


    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

        /**
         * Splits the gap among columns by the item's column index. For example, with spanCount 1
         * and spacing 6 px, column is always 0, so left = 6 - 0 = 6, right = 1 * 6 / 1 = 6 and
         * bottom = 6, while top is 6 only for position 0, which keeps the gaps between rows from
         * doubling.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount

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

    /**
     * Converting dp to pixel
     */
    private fun dpToPx(dp: Int): Int {
        val r = resources
        // applyDimension multiplies by the display density and the result is then rounded; for
        // example, 2 dp at density 3.0 gives 6 px.
        val px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
        return px
    }

    /**
     * Loads the user's orders from the API into the list.
     */
    private fun prepareData() {
        val progressBar = findViewById<LinearLayout>(R.id.progressbar1)
        progressBar.setVisibility(View.VISIBLE)
        // FID must be present in the session and parse as an integer; otherwise the !! or parseInt
        // throws before any request is made.
        val user = session!!.userDetails
        val FID = user["FID"]
        val ai = ApiInterface.Factory.create()
        val call = ai.GetOrder(Integer.parseInt(FID!!))

        // Clears the list before the request; it is cleared again in the callback, so only the
        // latest response's orders are shown.
        albumList!!.clear()
        //calling the api
        call.enqueue(object : Callback<OrderResponse> {
            // A null body is routed to onFailure, so it gets the same toast and hidden progress
            // bar; a body whose status is not "ok" changes nothing on screen.
            override fun onResponse(call: Call<OrderResponse>?, response: Response<OrderResponse>?) {
                //if the success response is not null and has some value
                if (response?.body() != null) {
                    //if the status is ok


                    if (response.body()!!.status.equals("ok")) {

                        albumList!!.clear()
                            // count is compared as the string "0"; any other value takes the
                            // branch that reads the orders array, which must then be non-null.
                            if (response.body()!!.count.equals("0")) {
                                //no orders
                                No_order_layout!!.setVisibility(View.VISIBLE)
                                order_layout!!.setVisibility(View.GONE)
                                val progressBar = findViewById<LinearLayout>(R.id.progressbar1)
                                progressBar.setVisibility(View.GONE)
                            }
                        else{
                            No_order_layout!!.setVisibility(View.GONE)
                            val orders = response.body()!!.orders
                            for (item in orders!!) {
                                println("Debug: ${item.Order_Id}")

                                order_layout!!.setVisibility(View.VISIBLE)
                                val order = Order(item.Order_Id,
                                        item.Order_Date,
                                        item.Order_Status,
                                        item.Order_Total)
                                albumList!!.add(order)
                                val progressBar = findViewById<LinearLayout>(R.id.progressbar1)
                                progressBar.setVisibility(View.GONE)
                            }

                            // Notifies once after the whole list is rebuilt, so the adapter
                            // redraws with all the orders together.
                            adapter!!.notifyDataSetChanged()

                        }



                    }
                } else onFailure(call, null)
            }

            override fun onFailure(call: Call<OrderResponse>?, t: Throwable?) {
                findViewById<LinearLayout>(R.id.progressbar1).setVisibility(View.GONE)
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Back opens MyAccount instead of closing; super is not called, so this activity stays on the
     * back stack beneath it.
     */
    override fun onBackPressed() {
        val i = Intent(this, MyAccount::class.java)
        startActivity(i)
    }

    override fun onClick(value: String, position: Int) {
        TODO("not implemented")
    }
}
