/*
 * Checks the catalogue screens for content and paging: a page holds ten products, and a scroll at
 * the bottom asks for the next. The paging checks call a screen's CustomScrollListener by hand and
 * expect exactly 20 rows, showing that two scrolls while page 2 was on its way asked for it once.
 * Filter choices are checked as the extras ProductFilter sends and through the products the
 * filtered list then shows.
 */
package `in`.sybera.sybera

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import `in`.sybera.sybera.Activities.CategoryList
import `in`.sybera.sybera.Activities.Catwiseproduct
import `in`.sybera.sybera.Activities.Fetchfilterproduct
import `in`.sybera.sybera.Activities.ProductFilter
import `in`.sybera.sybera.Activities.SearchResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Search, filter, the category list and a category's products. */
class CatalogTest : ShopTest() {
    /** Every product of [list], laying it out again so that it pages, until it holds [count]. */
    private fun titles(list: RecyclerView, count: Int): List<String> {
        idleMainLooperUntil { rows(list); list.adapter!!.itemCount == count }
        return rows(list).map { it.findViewById<TextView>(R.id.title).text.toString() }
    }

    /** Once [list] holds page 1, two scrolls at the bottom ([scrolled]) while page 2 is on its way ask it once. */
    private fun scrollTwiceWhilePageTwoIsAsked(list: RecyclerView, scrolled: (RecyclerView) -> Unit) {
        idleMainLooperUntil { list.adapter!!.itemCount == 10 }
        repeat(2) { scrolled(RecyclerView(context)) } // a list that cannot scroll down
        idleMainLooperUntil { list.adapter!!.itemCount >= 20 }
        // settle gives any second request time to land; 30 rows here would mean page 2 was asked
        // twice.
        settle()
        assertEquals(20, list.adapter!!.itemCount)
    }

    @Test
    fun categoryListOpensACategory() {
        val list = launch<CategoryList>().findViewById<RecyclerView>(R.id.category_list)
        // Five categories; row 3 is Kurtis with its count shown as "(6)".
        idleMainLooperUntil { list.adapter!!.itemCount == 5 }
        val row = rows(list)[3]
        assertEquals("Kurtis", row.findViewById<TextView>(R.id.title).text)
        assertEquals("(6)", row.findViewById<TextView>(R.id.count).text)
        row.performClick()
        val opened = awaitStarted()
        assertEquals(Catwiseproduct::class.java.name, opened.component!!.className)
        // The category id goes on as text, "358", not as a number.
        assertEquals("358", opened.getStringExtra("CatID"))

        serverAnswersErrors()
        launch<CategoryList>()
        // On an error answer the list screen shows a toast asking to re-open the app.
        idleMainLooperUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong! Please re-open the app." }
    }

    @Test
    fun categoryProductsPageAtTheBottomOrShowTheEmptyImage() {
        val sarees = launch<Catwiseproduct>(Intent().putExtra("CName", "Sarees").putExtra("CatID", "357"))
        // 12 is more than a ten-product page, so the list must page once; 12 distinct titles mean
        // page 2 repeated nothing from page 1.
        val names = titles(sarees.findViewById(R.id.recycler_sub_view), 12)
        assertEquals(12, names.toSet().size)
        assertTrue(names.containsAll(listOf("Kanjivaram Silk Saree", "Embroidered Chiffon Saree")))
        assertEquals(View.GONE, sarees.findViewById<View>(R.id.emptyheresub).visibility)

        val empty = launch<Catwiseproduct>(Intent().putExtra("CName", "Lehengas").putExtra("CatID", "396"))
        // A category with no products shows the empty image in place of the list.
        idleMainLooperUntil { empty.findViewById<View>(R.id.emptyheresub).visibility == View.VISIBLE }

        val more = launch<SearchResult>(Intent().putExtra("Search", "a"))
        // A search for "a" reaches at least 20 results, so it serves for the page-2 check.
        scrollTwiceWhilePageTwoIsAsked(more.findViewById(R.id.recycler_sub_view)) { more.CustomScrollListener().onScrolled(it, 0, 0) }
    }

    @Test
    fun productListAsksEachPageOnceAndRefreshStartsAgain() {
        val screen = launch<Fetchfilterproduct>(Intent().putExtra("Filter", "0"))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The same paging check on the product list opened with Filter "0".
        scrollTwiceWhilePageTwoIsAsked(list) { screen.CustomScrollListener().onScrolled(it, 0, 0) }

        // Pull to refresh shows page 1 in place of the list, then pages on from page 2.
        screen.onRefresh()
        // Twenty distinct titles mean refresh replaced the list instead of adding page 1 again.
        assertEquals(20, titles(list, 20).toSet().size)
    }

    @Test
    fun searchSubmitShowsTheMatchesOrTheEmptyImage() {
        val home = launch<MainActivity>(Intent().putExtra("slider", "").putExtra("countslider", "0"))
        val search = home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        // true submits the query, which must start SearchResult carrying it.
        search.setQuery("silk", true)
        val opened = awaitStarted()
        assertEquals(SearchResult::class.java.name, opened.component!!.className)

        // Thirteen matches span two pages, and each title contains "Silk".
        val matches = titles(launch<SearchResult>(opened).findViewById(R.id.recycler_sub_view), 13)
        assertTrue(matches.all { it.contains("Silk") })

        val none = launch<SearchResult>(Intent().putExtra("Search", "velvet"))
        idleMainLooperUntil { none.findViewById<View>(R.id.emptyheresub).visibility == View.VISIBLE }
    }

    @Test
    fun filterOfTwoFabricsAndABrandHoldsOnLaterPages() {
        val home = launch<MainActivity>(Intent().putExtra("slider", "").putExtra("countslider", "0"))
        shadowOf(home).clickMenuItem(R.id.action_filter)
        val filter = launch<ProductFilter>(awaitStarted())
        val fabrics = filter.findViewById<LinearLayout>(R.id.fabric_list)
        val brands = filter.findViewById<LinearLayout>(R.id.brand_list)
        // Waits for the four fabric boxes and three brand boxes to be built.
        idleMainLooperUntil { fabrics.childCount == 4 && brands.childCount == 3 }
        (fabrics.getChildAt(0) as CheckBox).isChecked = true   // Cotton
        (fabrics.getChildAt(1) as CheckBox).isChecked = true   // Silk
        (brands.getChildAt(1) as CheckBox).isChecked = true    // Meher
        filter.findViewById<View>(R.id.apply_filter).performClick()
        val chosen = awaitStarted()
        // Applying sends Filter "1" with the checked boxes' ids: "1" and "2" for the first two
        // fabrics and "2" for the second brand.
        assertEquals("1", chosen.getStringExtra("Filter"))
        assertEquals(listOf("1", "2"), chosen.getStringArrayListExtra("FilterFabric"))
        assertEquals(listOf("2"), chosen.getStringArrayListExtra("FilterBrand"))

        // Ten on the first page, the eleventh on the second.
        val shown = titles(launch<Fetchfilterproduct>(chosen).findViewById(R.id.recycler_view), 11)
        // Eleven rows matching a set of eleven names means no product repeats across the two
        // pages.
        assertEquals(setOf("Royal Banarasi Silk Saree", "Cotton Anarkali Suit", "Silk Palazzo Set", "Kanjivaram Silk Saree",
                "Mysore Silk Saree", "Paithani Silk Saree", "Baluchari Silk Saree", "Bandhani Silk Saree",
                "Handloom Cotton Saree", "Silk Festive Kurti", "Cotton Printed Kurti"), shown.toSet())
    }
}
