/*
 * Runs the app from SplashScreen to MainActivity and checks what the home screen loads from
 * ShopServer. The intent the splash starts is fed into MainActivity, which then fills three lists;
 * all three are awaited together before any row is read. The counts and names are printed as well
 * as asserted, so a run shows what the home screen held.
 */
package `in`.sybera.sybera

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import `in`.sybera.sybera.Activities.SplashScreen
import com.synnapps.carouselview.CarouselView
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The start: from the launcher to the home screen against the stand-in server, printing
 * what the home screen shows.
 */
class StartAppTest : ShopTest() {
    @Test
    fun startLandsOnHomeScreen() {
        launch<SplashScreen>()
        val started = awaitStarted()
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // The slider count travels both as a string extra and in the session under COUNTSLIDER.
        assertEquals("2", started.getStringExtra("countslider"))
        assertEquals("2", session.userDetails["COUNTSLIDER"])

        val home = launch<MainActivity>(started)
        val categories = home.findViewById<RecyclerView>(R.id.recycler_view)
        val best = home.findViewById<RecyclerView>(R.id.bestseller)
        val arrivals = home.findViewById<RecyclerView>(R.id.bestseller1)
        // All three adapters must have items, since the three answers may arrive in any order.
        idleMainLooperUntil { categories.adapter!!.itemCount > 0 && best.adapter!!.itemCount > 0 && arrivals.adapter!!.itemCount > 0 }

        // The carousel's page count is its PagerAdapter's getCount, the value given to
        // setPageCount.
        val slider = home.findViewById<CarouselView>(R.id.carouselView).adapter!!.count
        val names = { list: RecyclerView, id: Int -> rows(list).map { it.findViewById<TextView>(id).text.toString() } }
        println("Home screen: slider images $slider")
        println("  categories: " + names(categories, R.id.title))
        println("  best sellers: " + names(best, R.id.bestname))
        println("  new arrivals: " + names(arrivals, R.id.bestname))
        assertEquals(2, slider)
        // Five categories, in the order ShopServer.categories() lists the seed.
        assertEquals(listOf("Best Sellers", "New Arrivals", "Sarees", "Kurtis", "Lehengas"), names(categories, R.id.title))
        // Only the best sellers' count is checked; their names are only printed.
        assertEquals(3, best.adapter!!.itemCount)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.t2).visibility)
    }
}
