/*
 * Checks MainActivity: the category grid and two bestseller rows load from the server, an update
 * dialog shows for server version "2.0" but not for "0", the drawer trades Login for My Account
 * and Logout after sign-in, and the cart tab sends a signed-out user to LoginActivity first.
 */
package `in`.sybera.sybera

import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import `in`.sybera.sybera.Activities.Cart1
import `in`.sybera.sybera.Activities.Catwiseproduct
import `in`.sybera.sybera.Activities.LoginActivity
import `in`.sybera.sybera.Activities.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The home screen's categories, update prompt, drawer and tabs. */
class HomeTest : ShopTest() {
    /**
     * MainActivity is started with an empty slider and a slider count of "0" in its extras.
     */
    private fun home() = launch<MainActivity>(Intent().putExtra("slider", "").putExtra("countslider", "0"))

    private fun drawerItems(home: MainActivity): List<MenuItem> {
        val menu = home.findViewById<NavigationView>(R.id.nav_view).menu
        // Flattens each top-level item's submenu into one list; every top-level item must have a
        // submenu, since sub.size() is called on it directly.
        return (0 until menu.size()).flatMap { i -> menu.getItem(i).subMenu.let { sub -> (0 until sub.size()).map { sub.getItem(it) } } }
    }

    @Test
    fun categoryTapOpensItsProducts() {
        val grid = home().findViewById<RecyclerView>(R.id.recycler_view)
        // Five categories; the third row is Sarees, sent on with its name and id 357.
        idleMainLooperUntil { grid.adapter!!.itemCount == 5 }
        rows(grid)[2].performClick()
        val opened = awaitStarted()
        assertEquals(Catwiseproduct::class.java.name, opened.component!!.className)
        assertEquals("Sarees", opened.getStringExtra("CName"))
        assertEquals("357", opened.getStringExtra("CatID"))

        // An error answer leaves the grid empty.
        serverAnswersErrors()
        val empty = home().findViewById<RecyclerView>(R.id.recycler_view)
        // settle gives the error answer time to land; the grid must still be empty afterwards.
        settle()
        assertEquals(0, empty.adapter!!.itemCount)
    }

    @Test
    fun bestsellerImageAndTitleSendTheFullRate() {
        val home = home()
        val rowsOf = listOf(home.findViewById<RecyclerView>(R.id.bestseller), home.findViewById<RecyclerView>(R.id.bestseller1))
        idleMainLooperUntil { rowsOf.all { it.adapter!!.itemCount == 3 } }
        // Image and title of each list's first row must send the same full price: 2990 for the
        // first list and 1400 for the second.
        val sent = rowsOf.flatMap { list ->
            listOf(R.id.img4, R.id.bestname).map { id ->
                rows(list)[0].findViewById<View>(id).performClick()
                // nextStartedActivity takes the intent off the queue, so each tap's intent is read
                // on its own.
                shadowOf(context).nextStartedActivity.getStringExtra("ProductFullprice")
            }
        }
        assertEquals(listOf("2990", "2990", "1400", "1400"), sent) // Royal Banarasi, Chiffon Floral
    }

    @Test
    fun updatePromptOnlyWhenTheServerNamesAnotherVersion() {
        server.version = "0"
        val best = home().findViewById<RecyclerView>(R.id.bestseller)
        idleMainLooperUntil { best.adapter!!.itemCount == 3 }
        // With "0" no dialog may appear, even after the bestsellers have loaded.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        server.version = "2.0"
        home()
        // With "2.0" a dialog titled Update Available must appear.
        idleMainLooperUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Update Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun drawerFollowsTheLoginAndLogoutClearsTheSession() {
        // Signed out, the drawer lists Login among six items.
        assertEquals(listOf("Home", "Shop by Category", "Login", "Share App", "About Us", "Contact Us"),
                drawerItems(home()).map { it.title.toString() })

        login()
        val home = home()
        val items = drawerItems(home)
        // Signed in, Login is gone and My Account and Logout appear, in that order.
        assertEquals(listOf("My Account", "Logout"), items.map { it.title.toString() }.filter { it == "My Account" || it == "Logout" || it == "Login" })
        // The drawer handler is called directly with the Logout item instead of a tap.
        home.onNavigationItemSelected(items.first { it.title == "Logout" })
        assertFalse(session.isLoggedIn)
        assertNull(session.userDetails["FID"])
        assertEquals(SplashScreen::class.java.name, awaitStarted().component!!.className)
    }

    @Test
    fun cartTabAsksForLoginFirst() {
        // Tab 1 is the cart; signed out, it opens LoginActivity with New set to "1".
        home().findViewById<TabLayout>(R.id.btab).getTabAt(1)!!.select()
        val opened = awaitStarted()
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)
        assertEquals("1", opened.getStringExtra("New"))

        login()
        home().findViewById<TabLayout>(R.id.btab).getTabAt(1)!!.select()
        // Once signed in, the same tab opens Cart1 and the session stays signed in.
        assertEquals(Cart1::class.java.name, awaitStarted().component!!.className)
        assertTrue(session.isLoggedIn)
    }
}
