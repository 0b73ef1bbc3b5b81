/*
 * Shows a single-column list of categories fetched from the server. onCreate builds an empty list,
 * gives that same list to CatListAdapter and attaches the adapter to the RecyclerView, then starts
 * the request. The Retrofit callback appends one CatList per category to the shared list and tells
 * the adapter to redraw. Whether the answer arrives or fails, the progress bar is hidden.
 */
package `in`.sybera.sybera.Activities

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.CatList
import `in`.sybera.sybera.CardView.CatListAdapter
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.MenuData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryList : AppCompatActivity() {
    private var recyclerView: RecyclerView? = null
    private var catList: MutableList<CatList>? = null
    private var adapter: CatListAdapter? = null
    /**
     * Order matters here. catList must exist before the adapter is built around it. The adapter
     * must be attached before prepareAlbums runs, because the callback only appends to catList and
     * notifies adapter.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "Categories"
        recyclerView = findViewById(R.id.category_list) as RecyclerView
        catList = ArrayList()
        adapter = CatListAdapter(this, catList)
        // A span count of 1 gives one column, and the decoration below is built with the same span
        // count of 1 so its column arithmetic matches.
        val manager: RecyclerView.LayoutManager = GridLayoutManager(this, 1)
        recyclerView!!.setLayoutManager(manager)
        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(1, dpToPx(1), true))
        recyclerView!!.setItemAnimator(DefaultItemAnimator())
        recyclerView!!.setAdapter(adapter)
        prepareAlbums()

    }

    private fun prepareAlbums() {
        val api: ApiInterface = ApiInterface.Factory.create()
        api.getCategory()
                .enqueue(object : Callback<MenuData?> {
                    override fun onResponse(call: Call<MenuData?>, response: Response<MenuData?>?) {
                        if (response?.body() != null) {
                            val data = response.body()!!.data!!
                            // Each server category becomes one CatList from its name, cid and
                            // count, appended in the order received.
                            for (category in data) {
                                val item = CatList(category.name, category.cid,category.count)
                                catList!!.add(item)
                            }
                            // A single notify after the whole loop redraws all new rows at once.
                            adapter!!.notifyDataSetChanged()
                            findViewById<ProgressBar>(R.id.progressBar3).visibility = View.GONE
                        } else onFailure(call, null)
                    }

                    // On failure, or an answer with no body, catList stays empty and a message shows.
                    override fun onFailure(call: Call<MenuData?>?, t: Throwable?) {
                        findViewById<ProgressBar>(R.id.progressBar3).visibility = View.GONE
                        Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
                    }
                })
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    inner class GridSpacingItemDecoration (private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        /**
         * With includeEdge, the left and right shares are split so edges and inner gaps come out
         * equal. For spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and column 1
         * gets left 5 and right 10, so every gap is 10. Here spanCount is 1, so column is always
         * 0: each item gets spacing on both sides and bottom, and position 0 also gets it on top.
         */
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
     * Converting dp to pixel
     */
    private fun dpToPx(dp: Int): Int {
        val r = resources
        // applyDimension scales by screen density and Math.round turns the result into whole
        // pixels; at density 1.5, 1 dp gives 1.5 and rounds to 2.
        val px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
        return px
    }
    /**
     * Every menu item, including the up arrow enabled in onCreate, is treated as going back and
     * reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }
}
