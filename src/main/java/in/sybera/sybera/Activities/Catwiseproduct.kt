/*
 * Shows one category's products in a two-column staggered grid, loaded a page at a time. onCreate
 * reads the category name and id from the intent, builds an empty list shared with AlbumsAdapter,
 * attaches a scroll listener and asks for the first page. prepareAlbums sets countNext to 0,
 * enqueues request and advances pageInd at once without waiting for the reply. The callback stores
 * the returned count, appends one Album per product and redraws. On reaching the bottom, the
 * scroll listener asks for pageInd only while countNext is above 0.
 */
package `in`.sybera.sybera.Activities

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.Album
import `in`.sybera.sybera.CardView.AlbumsAdapter
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.CatalogListResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class Catwiseproduct : AppCompatActivity() {
    private var recyclerView: RecyclerView? = null
    private var subList: MutableList<Album>? = null
    private var adapter: AlbumsAdapter? = null
    /**
     * Number of the next page to ask for; it starts at 1 and grows by one each time prepareAlbums
     * sends a request, whatever its outcome.
     */
    private var pageInd = 1
    /**
     * Holds the count from the last reply, and 0 while a page is on its way, so the scroll listener
     * asks no further page until it answers. A count of 0 stops further paging.
     */
    private var countNext = 1
    private var categoryName = ""
    private var CatID = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cat_catalog_view)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The starting intent must carry both the CName and CatID extras; a missing one yields
        // null, which these non-null String fields cannot hold.
        categoryName = intent.getStringExtra("CName")
        title = categoryName
        CatID = intent.getStringExtra("CatID")
        recyclerView = findViewById(R.id.recycler_sub_view) as RecyclerView?
        subList = ArrayList()
        adapter = AlbumsAdapter(this, subList)
        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView!!.setLayoutManager(mLayoutManager)
        recyclerView!!.setItemAnimator(DefaultItemAnimator())
        recyclerView!!.setAdapter(adapter)
        recyclerView!!.addOnScrollListener(CustomScrollListener())
        // First page, with pageInd at 1; prepareAlbums leaves pageInd at 2 for the scroll
        // listener.
        prepareAlbums(CatID,pageInd)
    }

    private fun prepareAlbums(cateid: String,page:Int) {
        findViewById<ProgressBar>(R.id.main_progresssub).visibility = View.VISIBLE
        countNext = 0
        request(cateid,page)
                .enqueue(object : Callback<CatalogListResponse?> {
                    override fun onResponse(call: Call<CatalogListResponse?>, response: Response<CatalogListResponse?>?) {
                        if (response != null) {
                            // The progress bar is hidden as soon as any reply arrives, before the
                            // body is read.
                            findViewById<ProgressBar>(R.id.main_progresssub).visibility = View.INVISIBLE
                            try {
                                // If body() is null, the !! throws before this assignment, so
                                // countNext stays 0 and the catch shows the toast; no further page
                                // is then requested.
                                countNext = response.body()!!.count
                                if (countNext>0) {
                                    for (para in response.body()!!.categories!!) {
                                        val album = Album(para.pid, para.name, para.image, para.price, para.psc, para.outof, para.cname,
                                                para.moq, para.subimage, para.weight, para.size, para.other_detail, para.protid,
                                                para.stock_text, para.upload, para.fullrate, para.fabrice_description, para.stitching,para.expiry_date)
                                        subList!!.add(album)}
                                    adapter!!.notifyDataSetChanged()
                                } else if (countNext == 0 && page ==1){
                                    findViewById<ImageView>(R.id.emptyheresub).visibility = View.VISIBLE
                                }
                            } catch (e:Exception){
                                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    // countNext was set to 0 before sending and is not changed here, so after a
                    // failure scrolling asks for no further page.
                    override fun onFailure(call: Call<CatalogListResponse?>?, t: Throwable?) {
                        Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
                        findViewById<ProgressBar>(R.id.main_progresssub).visibility = View.INVISIBLE
                    }
                })
        // Incremented right after enqueue, before any reply, so pageInd always names the page
        // after the one just requested.
        pageInd++
    }

    /**
     * One page of this screen's products; SearchResult asks the search instead.
     */
    protected open fun request(cateid: String, page: Int): Call<CatalogListResponse> =
            ApiInterface.Factory.create().getCategorySub1(cateid, page)

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    inner class GridSpacingItemDecoration (private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        // Uses the same arithmetic as in CategoryList. With includeEdge false, only inner gaps get
        // spacing: spanCount 2 and spacing 10 give column 0 left 0 and right 5, column 1 left 5
        // and right 0. Top spacing applies from the second row on.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }

    }
    /**
     * Any menu item, including the up arrow, goes back and is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }
    /**
     * Converting dp to pixel
     */
    private fun dpToPx(dp: Int): Int {
        val r = resources
        // Scales dp by screen density and rounds to whole pixels; at density 2, 4 dp gives 8.
        val px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
        return px
    }

    inner class CustomScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        // Loads the next page once the list can no longer scroll down
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(1) is false once the last item is fully shown. onScrolled can
            // fire several times there before the reply arrives, and the countNext check keeps
            // that from requesting the same stretch of pages repeatedly.
            if (!recyclerView.canScrollVertically(1)) {
                if (countNext>0)
                    prepareAlbums(CatID,pageInd)
            }
        }

    }

}
