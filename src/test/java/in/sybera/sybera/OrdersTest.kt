/*
 * Drives the order history screen and one order's detail screen against a freshly seeded
 * ShopServer, checking the rows, money lines and address blocks they show. openOrders waits for
 * the list's progress bar to reach GONE before any view is read, whether the answer succeeded or
 * failed. The detail screen is either reached through a tap on the list row or launched directly
 * with the order number extra. Each test signs in first through login(), so the session holds user
 * 7, whose orders the server returns.
 */
package `in`.sybera.sybera

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import `in`.sybera.sybera.Activities.Order1
import `in`.sybera.sybera.Activities.Order_Details
import `in`.sybera.sybera.Api.ApiInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * The order history and one order's details. The seeded order 1001: 2 × 1250 + 1 × 850 = 3350.00,
 * shipping 300.00, GST 5% 167.50, online fee 2.5% of 3817.50 = 95.44, grand total 3912.94.
 */
class OrdersTest : ShopTest() {
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The tests below use the progress bar reaching GONE as the mark that the orders answer, or
     * its failure, has been handled.
     */
    private fun openOrders(): Order1 = launch<Order1>().also { orders ->
        idleMainLooperUntil { orders.findViewById<View>(R.id.progressbar1).visibility == View.GONE }
    }

    @Test
    fun ordersListTheUsersOrdersOrNone() {
        login()
        val orders = openOrders()
        // single() also checks that exactly one row is shown for user 7; none or two would fail
        // here.
        val row = rows(orders.findViewById(R.id.order_list)).single()
        // The total is ShopServer.totals' grand total, written by money() with two decimals and
        // shown after the rupee sign.
        assertEquals(listOf("Order #1001", "2026-11-02", "Completed", "₹ 3912.94"),
                listOf(R.id.order_id, R.id.order_date, R.id.order_status, R.id.order_total).map { row.text(it) })
        assertEquals(View.GONE, orders.findViewById<View>(R.id.No_Order_layout).visibility)

        // register() gives the new user the highest seeded uid plus one, so no seeded order
        // belongs to it and the screen must fall back to its empty layout.
        val user = ApiInterface.create().goRegister("Ravi Kumar", "ravi@example.com", "9000000001", "secret2").execute().body()!!
        session.setId(user.uid, user.name, user.email, user.mobile, "", "0", true)
        val none = openOrders()
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.No_Order_layout).visibility)
        assertEquals(View.GONE, none.findViewById<View>(R.id.Order_layout).visibility)
    }

    @Test
    fun ordersAndDetailsShowAMessageOnAnErrorAnswerOrNoServer() {
        login()
        // Both kinds of failure run for the same signed-in user. serverAnswersErrors makes every
        // route name miss, so ShopServer answers 404. serverDown stops the server, so calls fail
        // on the connection.
        for (fail in listOf({ serverAnswersErrors() }, { serverDown() })) {
            fail()
            openOrders()
            // The detail screen is launched directly under the same extra key, spelled as the list
            // sends it.
            val details = launch<Order_Details>(Intent().putExtra("orederno", "1001"))
            idleMainLooperUntil { details.findViewById<View>(R.id.progressbar1).visibility == View.GONE }
        }
        // Two screens times two failure kinds give one toast each, so 4; a screen that toasted
        // twice or not at all would change the count.
        assertEquals(4, ShadowToast.shownToastCount())
        assertEquals("Something went wrong! Please re-open the app.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tapOnOrderShowsItsDetails() {
        login()
        rows(openOrders().findViewById<RecyclerView>(R.id.order_list)).single().performClick()
        // Polled rather than read once, so the start is found even if it comes after the click has
        // returned.
        val started = awaitStarted()
        assertEquals(Order_Details::class.java.name, started.component!!.className)
        assertEquals("1001", started.getStringExtra("orederno"))

        // Intent(started) copies the extras, so the detail screen gets the order number the list
        // sent.
        val details = launch<Order_Details>(Intent(started))
        val products = details.findViewById<RecyclerView>(R.id.recycler_view_subcatelistorder)
        idleMainLooperUntil { products.adapter!!.itemCount > 0 }
        // Only visible views join a row's text, so the saree row is expected to hide its stitch
        // view. The suit's total is 2 × 1250 = 2500.00, from rate times qty in orderDetails.
        assertEquals(listOf("Cotton Anarkali Suit|Qty: 2|Stitch: Semi Stitched|₹ 2500.00", "Handloom Cotton Saree|Qty: 1|₹ 850.00"),
                rows(products).map { row ->
                    listOf(R.id.orderdetail_name, R.id.orderdetail_qty, R.id.orderdetail_stitch, R.id.orderdetail_total)
                            .filter { row.findViewById<View>(it).visibility == View.VISIBLE }.joinToString("|") { row.text(it) }
                })
        val page = details.window.decorView
        // The online fee is 2.5% of 3817.50 = 95.4375 before percent() rounds it HALF_UP to 95.44.
        // A different rounding mode or scale would break this line and the grand total.
        assertEquals(listOf("3350.00", "300.00", "167.50", "95.44", "3912.94"),
                listOf(R.id.product_charge, R.id.shipping_charge, R.id.gst_charge, R.id.online_charge, R.id.grand_price).map { page.text(it) })
        // The address is ShopServer.joined: address 1, address 2, city, state, postcode and
        // country, trimmed, with empty parts dropped and joined by ", ".
        assertEquals(listOf("Asha", "Verma", "12 Lake View Road, Flat 4B, Pune, Maharashtra, 411001, INDIA", "9876500000", "asha@example.com"),
                listOf(R.id.OD_Billingdetails_fname, R.id.OD_Billingdetails_lname, R.id.OD_Billingdetails_address,
                        R.id.OD_Billingdetails_phoneNumber, R.id.OD_Billingdetails_email).map { page.text(it) })
        assertEquals(listOf("Rahul", "88 MG Road, Bengaluru, Karnataka, 560001, INDIA"),
                listOf(R.id.OD_Shippindetails_fname, R.id.OD_Shippindetails_address).map { page.text(it) })
        // orderDetails sends "" for any billing key the order lacks. The GST row is expected
        // hidden while the phone and email rows show.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE),
                listOf(R.id.billgst, R.id.billphone, R.id.bilemail).map { page.findViewById<View>(it).visibility })
    }
}
