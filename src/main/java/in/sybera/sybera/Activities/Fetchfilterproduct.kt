/*
 * Shows a two-column staggered grid of catalog products, fetched page by page through ApiInterface
 * and optionally narrowed by price, fabric and brand filters passed in the launching intent.
 * onCreate builds the list and adapter, reads the filter extras and asks prepareAlbums for the
 * first page. prepareAlbums enqueues a Retrofit call, appends the returned items to albumList and
 * advances pageInd. The fields pageInd and countNext coordinate paging. CustomScrollListener
 * requests the next page only when the list can't scroll further down and the last response held
 * 10 items, and onRefresh clears the list and starts again from page 1.
 */
package `in`.sybera.sybera.Activities

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SimpleCursorAdapter
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import com.synnapps.carouselview.CarouselView

import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.Album
import `in`.sybera.sybera.CardView.AlbumsAdapter
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.CatalogListResponse
import `in`.sybera.sybera.Support.SessionManagement

import kotlin.TypeCastException

import kotlinx.android.synthetic.main.activity_fetchfilterproduct.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Fetchfilterproduct : AppCompatActivity() , SwipeRefreshLayout.OnRefreshListener {
    var doubleBackToExitPressedOnce = false

    private var session: SessionManagement? = null
    private var myAdapter: SimpleCursorAdapter? = null

    /**
     * Next page number to request. prepareAlbums increments it once per call, so it is 2 after the
     * first load.
     */
    private var pageInd = 1
    private var countNext=1

    private var CatID: String = ""
    private var recyclerView: RecyclerView?=null
    private var albumList: MutableList<Album> ?=null
    private var adapter: AlbumsAdapter? = null

    var carouselView: CarouselView? = null

    internal var searchView: SearchView?=null

    private var strArrData = arrayOf("No Suggestions")
    private var strArrID = arrayOf("No Suggestions")

    val CONNECTION_TIMEOUT = 10000
    val READ_TIMEOUT = 15000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fetchfilterproduct)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val i = intent
        title = "Example Traders"
        recyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView
        albumList = ArrayList()
        adapter = AlbumsAdapter(this, albumList!!)
        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView!!.layoutManager = mLayoutManager
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.adapter = adapter
        // With no "Filter" extra, or with "Filter" equal to "0", the unfiltered catalog loads with
        // filter flag 0 and empty texts. Any other value sends filter flag 1 along with the extras
        // read below.
        if (i.hasExtra("Filter")){
            if (i.getStringExtra("Filter")!="0"){
                val extras=i.extras
                // "FilterPrice" must be present, because a null result fails this non-null String
                // declaration. A missing "FilterFabric" or "FilterBrand" list throws
                // TypeCastException below.
                val price:String=extras!!.getString("FilterPrice")
                val fabrics = extras.getStringArrayList("FilterFabric")?.iterator() ?: throw TypeCastException("null cannot be cast to non-null type java.util.ArrayList<kotlin.String>")

                var c = 0
                var fabricText = ""
                while(fabrics.hasNext()) {
                    // Joins the entries with commas and no trailing separator: ["Silk","Cotton"]
                    // gives "Silk,Cotton", a single entry gives itself, and an empty list leaves
                    // "".
                    fabricText = if (++c == 1) fabrics.next() else "$fabricText,${fabrics.next()}"
                }

                val brands = extras.getStringArrayList("FilterBrand")?.iterator() ?: throw TypeCastException("null cannot be cast to non-null type java.util.ArrayList<kotlin.String>")

                var b = 0
                var brandText = ""
                while(brands.hasNext()) {
                    brandText = if (++b == 1) brands.next() else "$brandText,${brands.next()}"
                }
                prepareAlbums(pageInd,1,fabricText,brandText,price)
            }else{
                prepareAlbums(pageInd,0,"","","")
            }

        }else{
            prepareAlbums(pageInd,0,"","","")
        }

        swipe_catalog.setOnRefreshListener(this)
        swipe_catalog.setColorSchemeResources(
            R.color.colorAccent,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )
        // After the first page, further pages are loaded only through this listener.
        recyclerView!!.addOnScrollListener(CustomScrollListener())


    }

    /**
     * Any menu item, including the home-as-up arrow enabled in onCreate, acts as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }
    override fun onRefresh() {
        // Pull-to-refresh replaces the list with page 1, without filters, and pages on from there.
        albumList!!.clear()
        adapter!!.notifyDataSetChanged()
        // Resetting to 1 makes prepareAlbums show the refresh spinner again, and it also shows the
        // empty-state image if the first page comes back empty.
        pageInd = 1
        prepareAlbums(pageInd,0,"","","")
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 16, column 0 gets left 16 and right 8, and column 1
                // gets left 8 and right 16. The outer edges and the shared gutter each come to 16
                // px.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                // Only the first row gets top spacing. Later rows are separated by the bottom
                // spacing of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                // Using the same numbers, column 0 gets left 0 and right 8, and column 1 gets left
                // 8 and right 0, so space appears only between columns.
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
        // Scales by display density and rounds to the nearest pixel, so 10 dp at density 2.0 gives
        // 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
    }

    /**
     * Requests one page of catalog items, optionally filtered, and appends them to the list
     */
    private fun prepareAlbums(pageNumber:Int,filter:Int,fabricText:String,brandText:String,priceText:String) {

        // The swipe spinner is shown only for the first page. Later pages show just main_progress.
        if (pageNumber==1) {
            if (findViewById<SwipeRefreshLayout>(R.id.swipe_catalog)!=null) {
                swipe_catalog.isRefreshing = true
            }
        }
            // Hides the empty-state image before each request so that an earlier empty result
            // doesn't stay visible during loading.
            findViewById<ImageView>(R.id.emptyhere3).visibility= View.GONE
            findViewById<ProgressBar>(R.id.main_progress).visibility = View.VISIBLE

            val call = ApiInterface.Factory.create().getCategoryDetails(pageNumber,filter,fabricText,brandText,priceText)
            // Zeroing this before the response arrives stops CustomScrollListener from sending a
            // second request for the same page while this one is in flight.
            countNext = 0
            Log.d("REQUEST", call.toString())
            call.enqueue(object : Callback<CatalogListResponse> {
                override fun onResponse(call: Call<CatalogListResponse>, response: Response<CatalogListResponse>?) {
                    if (response != null) {
                        findViewById<ProgressBar>(R.id.main_progress)!!.visibility = View.GONE
                        if (pageNumber==1) {
                            swipe_catalog.isRefreshing = false
                        }
                        // Any exception here ends in the generic toast, such as a null body or a
                        // null categories list hitting !!. Items added before the exception stay
                        // in the list.
                        try {
                            val count = response.body()!!.count
                            // Holds the item count of the latest page (0 while it is on its way).
                            // The scroll listener loads more only when this is 10, so a short or
                            // empty page stops paging.
                            countNext = count
                            if (count > 0) {
                                for (product in response.body()!!.categories!!) {
                                    // Copies each product field into Album in constructor order.
                                    val album =Album(product.pid,product.name,product.image,product.price,product.psc,product.outof,product.cname,product.moq,product.subimage,product.weight,product.size,product.other_detail,product.protid,product.stock_text,product.upload,product.fullrate,product.fabrice_description,product.stitching,product.expiry_date)
                                    albumList!!.add(album)
                                }
                                adapter!!.notifyDataSetChanged()
                            } else {
                                // The empty-state image appears only for page 1. An empty later
                                // page just stops paging, because countNext is no longer 10.
                                if (countNext==0){
                                    if (pageNumber==1) {
                                        findViewById<ImageView>(R.id.emptyhere3).visibility = View.VISIBLE
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
                        }

                    }
                }

                // On a network or parsing failure, both indicators are hidden. countNext stays 0,
                // so scrolling requests nothing more until a refresh.
                override fun onFailure(call: Call<CatalogListResponse>, t: Throwable) {
                    findViewById<ProgressBar>(R.id.main_progress)!!.visibility = View.GONE
                    swipe_catalog.isRefreshing = false
                    Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
                }

            })
            // Incremented as soon as the call is enqueued, not when it succeeds. For example, the
            // first load requests page 1 and leaves pageInd at 2 for the next scroll, even if page
            // 1 failed.
            pageInd++


    }

    inner class CustomScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(1) returns false when the list is at its bottom or too short to
            // scroll.
            if(!recyclerView.canScrollVertically(1)) {
                // a full page was returned last time, so load the next one
                if (countNext== 10 && countNext!=0){

                    // Rebuilds the same filter arguments from the launching intent as onCreate
                    // does, so later pages keep the filters the screen opened with.
                    val i = intent
                    if (i.hasExtra("Filter")){
                        if (i.getStringExtra("Filter")!="0"){
                            val extras=getIntent().extras
                            val price:String=extras!!.getString("FilterPrice")
                            val fabrics = extras.getStringArrayList("FilterFabric")?.iterator() ?: throw TypeCastException("null cannot be cast to non-null type java.util.ArrayList<kotlin.String>")

                            var c = 0
                            var fabricText = ""
                            while(fabrics.hasNext()) {
                                fabricText = if (++c == 1) fabrics.next() else "$fabricText,${fabrics.next()}"
                            }

                            val brands = extras.getStringArrayList("FilterBrand")?.iterator() ?: throw TypeCastException("null cannot be cast to non-null type java.util.ArrayList<kotlin.String>")

                            var b = 0
                            var brandText = ""
                            while(brands.hasNext()) {
                                brandText = if (++b == 1) brands.next() else "$brandText,${brands.next()}"
                            }
                            prepareAlbums(pageInd,1,fabricText,brandText,price)
                        }else{
                            prepareAlbums(pageInd,0,"","","")
                        }

                    }else{
                        prepareAlbums(pageInd,0,"","","")
                    }

                }
            }
        }
    }
}
