/*
 * Checks the cart screen's money against worked sums: subtotal from the rows, shipping from
 * country and weight, then once a payment type is picked, GST of 5% on the subtotal and an online
 * fee of 2.5% on subtotal, shipping and GST together. The checkout screen's address load, save and
 * submit are checked through both its fields and the API, and the payment page through the URL its
 * WebView loads. Amounts are compared as printed, with the rupee sign and two decimals.
 */
package `in`.sybera.sybera

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import `in`.sybera.sybera.Activities.Cart1
import `in`.sybera.sybera.Activities.Proceed
import `in`.sybera.sybera.Activities.paymentgatway
import `in`.sybera.sybera.Api.ApiInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The cart, its shipping and payment charges, the checkout addresses and the payment page. */
class CartTest : ShopTest() {
    /**
     * A getter, so each use builds a fresh ApiInterface through create().
     */
    private val api get() = ApiInterface.create()
    /**
     * Shared base extras for the checkout and payment screens; tests wrap it in Intent(checkout),
     * so setClass in the payment test changes a copy and not this value.
     */
    private val checkout = Intent().putExtra("total", "").putExtra("paytype", "Online Payment").putExtra("CountryName", "USA")

    /** The seeded user's cart holds 2 × Cotton Anarkali Suit (1250, 0.7 kg) and 1 × Silk Angrakha Kurti (1490, 1.5 kg). */
    private fun openCart(): Cart1 {
        // The rows are added through the API as user 7 before the screen launches, so its first
        // load already finds them.
        login()
        api.GetSetCart("add_to_cart", 7, 2, 102, 0, "", "Semi Stitched", 0).execute()
        api.GetSetCart("add_to_cart", 7, 1, 124, 0, "", "Stitched", 0).execute()
        val cart = launch<Cart1>()
        // Waits for both cart rows, both gateway rows and the progress bar gone, so no test reads
        // a half-loaded screen.
        idleMainLooperUntil {
            cart.list(R.id.cart_list).adapter!!.itemCount == 2 && cart.list(R.id.recycler_view_paymentmethod).adapter!!.itemCount == 2 &&
                    cart.findViewById<View>(R.id.progressbar).visibility == View.GONE
        }
        return cart
    }

    private fun Cart1.list(id: Int) = findViewById<RecyclerView>(id)
    private fun Cart1.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Cart1.titles() = rows(list(R.id.cart_list)).map { it.findViewById<TextView>(R.id.cart_title).text.toString() }

    private fun Cart1.chooseCountry(name: String) {
        val spinner = findViewById<Spinner>(R.id.spinner)
        // Picks the entry by its label; first() throws NoSuchElementException when no entry has
        // that name, failing the test at once.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == name })
    }

    /**
     * Clicks the radio whose text is the gateway title, going through the adapter's own click
     * listener so the screen gets onpayment.
     */
    private fun Cart1.choosePayment(title: String) =
            rows(list(R.id.recycler_view_paymentmethod)).map { it.findViewById<RadioButton>(R.id.payment_radio) }
                    .first { it.text == title }.performClick()

    @Test
    fun cartShowsRowsAndSubtotal() {
        val cart = openCart()
        assertEquals(listOf("Cotton Anarkali Suit", "Silk Angrakha Kurti"), cart.titles())
        // 2 × 1250 + 1490 = 3990; with no country or payment chosen, both totals show the subtotal
        // alone.
        assertEquals("₹ 3990.00", cart.text(R.id.total_price))
        assertEquals("Total ₹ 3990.00", cart.text(R.id.carttotal))
    }

    @Test
    fun deleteRemovesRowOnServerAndList() {
        val cart = openCart()
        // A payment is chosen first so the grand total includes fees: 3990 + 199.50 GST + 104.74
        // fee (2.5% of 4189.50) = 4294.24.
        cart.choosePayment("Online Payment")
        idleMainLooperUntil { cart.text(R.id.grand_total) == "₹ 4294.24" }
        rows(cart.list(R.id.cart_list))[0].findViewById<View>(R.id.delete_cart).performClick()
        idleMainLooperUntil { cart.titles() == listOf("Silk Angrakha Kurti") }
        // The row must be gone on the server too, read back through view_cart for user 7.
        assertEquals(listOf("Silk Angrakha Kurti"), api.GetSetCart("view_cart", 7, 0, 0, 0, "", "", 0).execute().body()!!.products!!.map { it.title })
        assertEquals("₹ 1490.00", cart.text(R.id.total_price))
        // The fees are asked again for the new subtotal: GST 5% of 1490 = 74.50, online fee 2.5% of 1564.50 = 39.11.
        idleMainLooperUntil { cart.text(R.id.grand_total) == "₹ 1603.61" }

        // Deleting the last row turns the screen into the empty cart.
        rows(cart.list(R.id.cart_list))[0].findViewById<View>(R.id.delete_cart).performClick()
        idleMainLooperUntil { cart.findViewById<View>(R.id.nocart).visibility == View.VISIBLE }
        // Once nocart shows, the cart body and the payment block must be hidden.
        assertEquals(View.GONE, cart.findViewById<View>(R.id.wcart1).visibility)
        assertEquals(View.GONE, cart.findViewById<View>(R.id.payme).visibility)
    }

    @Test
    fun countryAndPaymentSetTheCharges() {
        val cart = openCart()
        // USA: 900 a kg, the cart's 2.9 kg rounded up to 3 kg.
        cart.chooseCountry("USA")
        // Shipping shows in shipamount and again in textView17, and total_price becomes 3990 +
        // 2700 = 6690.
        idleMainLooperUntil { cart.text(R.id.shipamount) == "₹ 2700.00" }
        assertEquals("₹ 2700.00", cart.text(R.id.textView17))
        assertEquals("₹ 6690.00", cart.text(R.id.total_price))

        // GST 5% of 3990 = 199.50; online fee 2.5% of 3990 + 2700 + 199.50 = 172.24.
        cart.choosePayment("Online Payment")
        // A cart reload still on its way rewrites the total before it asks the fees again.
        idleMainLooperUntil { cart.text(R.id.grand_total) == "₹ 7061.74" && cart.text(R.id.carttotal) == "Total ₹ 7061.74" }
        // shipchamt carries the GST and gst carries the online fee, as the screen lays them out.
        assertEquals("₹ 199.50", cart.text(R.id.shipchamt))
        assertEquals("₹ 172.24", cart.text(R.id.gst))

        // Back to no country: no shipping, and the fees are asked again without it.
        cart.chooseCountry("Select Country")
        // Without shipping: 3990 + 199.50 = 4189.50, fee 2.5% = 104.74, total 4294.24, and
        // shipamount drops to 0.
        idleMainLooperUntil { cart.text(R.id.grand_total) == "₹ 4294.24" }
        assertEquals("₹ 0.00", cart.text(R.id.shipamount))
    }

    @Test
    fun proceedNeedsCountryThenPayment() {
        val cart = openCart()
        val proceed = cart.findViewById<View>(R.id.proce)
        proceed.performClick()
        // Country is checked before payment, so with neither chosen the country message shows.
        assertEquals("Select Country Name", ShadowToast.getTextOfLatestToast())

        cart.chooseCountry("USA")
        idleMainLooperUntil { cart.text(R.id.shipamount) == "₹ 2700.00" }
        proceed.performClick()
        assertEquals("Select Payment method", ShadowToast.getTextOfLatestToast())

        cart.choosePayment("Online Payment")
        idleMainLooperUntil { cart.text(R.id.grand_total) == "₹ 7061.74" }
        proceed.performClick()
        val started = awaitStarted()
        assertEquals(Proceed::class.java.name, started.component!!.className)
        assertEquals("Online Payment", started.getStringExtra("paytype"))
        assertEquals("USA", started.getStringExtra("CountryName"))
        // The total goes on as plain text without the rupee sign, and paytype and CountryName as
        // chosen.
        assertEquals("7061.74", started.getStringExtra("total"))
    }

    @Test
    fun checkoutLoadsAndSavesAddressesThenSubmits() {
        login()
        val page = launch<Proceed>(Intent(checkout))
        val field = { id: Int -> page.findViewById<TextView>(id) }
        val billing = listOf(R.id.edit_Billing_Fname, R.id.edit_Billing_Lname, R.id.edit_Billing_add1, R.id.edit_Billing_add2,
                R.id.edit_Billing_city, R.id.edit_Billing_Pcode, R.id.edit_Billing_state, R.id.edit_Billing_country,
                R.id.edit_Billing_phoneNumber, R.id.edit_Billing_email)
        // Billing fields fill from user 7's saved address; the wait ends once the first name
        // arrives.
        idleMainLooperUntil { field(R.id.edit_Billing_Fname).text.toString() == "Asha" }
        assertEquals(listOf("Asha", "Verma", "12 Lake View Road", "Flat 4B", "Pune", "411001", "Maharashtra", "INDIA", "9876500000", "asha@example.com"),
                billing.map { field(it).text.toString() })

        // Opens the billing editor, changes line one and saves; both the radio label and the
        // server's copy must show the change.
        page.findViewById<View>(R.id.procees_EditAddress).performClick()
        field(R.id.edit_Billing_add1).text = "5 Hill Road"
        page.findViewById<View>(R.id.edit_proceed_save_Billing).performClick()
        idleMainLooperUntil { field(R.id.radio_Address_Billing).text.contains("5 Hill Road") }
        // Reads user 7's first saved address of the given type straight from the API.
        val fetch = { type: String -> api.Getaddress(type, 7, 0, 1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "").execute().body()!!.address1!![0] }
        with(fetch("Billing")) { assertEquals(listOf("5 Hill Road", "Flat 4B", "411001", "9876500000"), listOf(B_Addr1, B_Addr2, B_Pcode, B_Phone)) }

        // After these two taps the eight shipping fields are typed and saved, and the shipping
        // radio label must show the new street.
        page.findViewById<View>(R.id.sameShipingAddress).performClick()
        page.findViewById<View>(R.id.procees_Edit).performClick()
        val shipping = listOf(R.id.edit_shipping_Fname, R.id.edit_shipping_Lname, R.id.edit_shipping_add1, R.id.edit_shipping_add2,
                R.id.edit_shipping_city, R.id.edit_shipping_pcode, R.id.edit_shipping_state, R.id.edit_shipping_country)
        val address = listOf("Rahul", "Verma", "88 MG Road", "Near Metro", "Bengaluru", "560001", "Karnataka", "INDIA")
        shipping.zip(address).forEach { (id, value) -> field(id).text = value }
        page.findViewById<View>(R.id.proceed_save_Shipping).performClick()
        idleMainLooperUntil { field(R.id.radio_Address_Shipping).text.contains("88 MG Road") }
        // All eight shipping values must come back from the server exactly as typed.
        with(fetch("Shipping")) { assertEquals(address, listOf(S_Fname, S_Lname, S_Addr1, S_Addr2, S_City, S_Pcode, S_State, S_Country)) }

        // Submit starts paymentgatway and passes the three extras on unchanged, total still empty.
        page.findViewById<View>(R.id.proceed_submit).performClick()
        val started = awaitStarted()
        assertEquals(paymentgatway::class.java.name, started.component!!.className)
        assertEquals(listOf("", "Online Payment", "USA"), listOf("total", "paytype", "CountryName").map { started.getStringExtra(it) })
    }

    @Test
    fun checkoutShowsAMessageOnAnErrorAnswerOrNoServer() {
        login()
        serverAnswersErrors()
        val page = launch<Proceed>(Intent(checkout))
        // Toast counts show each failure gave one message: the address load, then the billing
        // save, then a launch with no server.
        idleMainLooperUntil { ShadowToast.shownToastCount() == 1 }
        page.findViewById<View>(R.id.edit_proceed_save_Billing).performClick()
        idleMainLooperUntil { ShadowToast.shownToastCount() == 2 }
        serverDown()
        launch<Proceed>(Intent(checkout))
        idleMainLooperUntil { ShadowToast.shownToastCount() == 3 }
        // Only the latest toast is read; it must be the generic failure text.
        assertEquals("Something went wrong! Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun paymentPageLoadsPlaceOrderForUser() {
        login()
        val controller = Robolectric.buildActivity(paymentgatway::class.java, Intent(checkout).setClass(context, paymentgatway::class.java)).setup()
        val url = shadowOf(controller.get().findViewById<WebView>(R.id.home_web)).lastLoadedUrl
        // The URL carries user 7, the country and the payment type with its space encoded as %20.
        assertTrue(url, url.endsWith("/place_order.php?UserID=7&CountryName=USA&PaymentType=Online%20Payment"))

        // Recreated, as after a rotation, the page comes back from its saved state and asks no second order.
        val again = controller.recreate().get()
        // Read from the recreated activity's own WebView, since recreate builds a new one.
        assertNull(shadowOf(again.findViewById<WebView>(R.id.home_web)).lastLoadedUrl)
    }
}
