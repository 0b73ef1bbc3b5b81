/*
 * Asks getSingleResult for the name in the "name" extra and shows what comes back as cards in a
 * two-column staggered grid. The adapter is attached to the empty list first. The callback then
 * fills that same list, and one notifyDataSetChanged redraws it.
 */
package `in`.sybera.sybera.Activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ProgressBar

import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.Album
import `in`.sybera.sybera.CardView.AlbumsAdapter
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.CatalogListResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The product picked from the search suggestions ("name"), shown as a card.
 */
class ProductViewSingle : AppCompatActivity() {
    /**
     * Shared with the adapter by reference, so rows added here appear after the notify call.
     */
    private val subList: MutableList<Album> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cat_catalog_view)
        val name = intent.getStringExtra("name")
        title = name
        val adapter = AlbumsAdapter(this, subList)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_sub_view)
        // Two columns; staggered, so cards of different heights need not line up in rows.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter
        ApiInterface.Factory.create().getSingleResult(name).enqueue(object : Callback<CatalogListResponse> {
            override fun onResponse(call: Call<CatalogListResponse>, response: Response<CatalogListResponse>) {
                // A missing body or categories list gives an empty loop, and the grid stays empty.
                for (para in response.body()?.categories ?: ArrayList()) {
                    // The arguments are positional, so their order must stay in step with Album's
                    // constructor.
                    subList.add(Album(para.pid, para.name, para.image, para.price, para.psc, para.outof, para.cname,
                            para.moq, para.subimage, para.weight, para.size, para.other_detail, para.protid,
                            para.stock_text, para.upload, para.fullrate, para.fabrice_description, para.stitching, para.expiry_date))
                }
                adapter.notifyDataSetChanged()
            }

            override fun onFailure(call: Call<CatalogListResponse>, t: Throwable) {
                findViewById<ProgressBar>(R.id.main_progresssub).visibility = View.INVISIBLE
            }
        })
    }
}
