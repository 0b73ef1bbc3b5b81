/*
 * Builds a filter form whose fabric and brand choices come from the server, then hands the picks
 * to Fetchfilterproduct in Intent extras. onCreate starts the request and wires Apply at once. The
 * check boxes appear only when the response arrives, and the two box lists are the link between
 * that callback and the Apply handler.
 */
package `in`.sybera.sybera.Activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.Toast

import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.FilterDataResponse

import kotlinx.android.synthetic.main.activity_product_filter.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fabrics, brands and a highest price to filter the catalog by; Apply opens Fetchfilterproduct.
 */
class ProductFilter : AppCompatActivity() {
    /**
     * Filled only by the filter-data callback, so Apply pressed before the response sends no
     * fabric ids.
     */
    private val fabrics = ArrayList<CheckBox>()
    private val brands = ArrayList<CheckBox>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_filter)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "Filter"
        ApiInterface.Factory.create().getFilterData().enqueue(object : Callback<FilterDataResponse> {
            override fun onResponse(call: Call<FilterDataResponse>, response: Response<FilterDataResponse>) {
                // A missing body, as on an error status, draws no boxes and leaves both lists
                // empty.
                val data = response.body() ?: return
                // Each check box carries its id as its tag.
                for (fabric in data.fabric ?: ArrayList()) {
                    fabrics.add(addBox(fabric.fname, fabric.fid, true))
                }
                for (brand in data.brand ?: ArrayList()) {
                    brands.add(addBox(brand.bname, brand.bid, false))
                }
            }

            override fun onFailure(call: Call<FilterDataResponse>, t: Throwable) {
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
            }
        })

        apply_filter.setOnClickListener {
            // tag holds the boxed Int id, so fid 12 becomes "12"; putStringArrayListExtra needs
            // strings.
            val fabricIds = ArrayList(fabrics.filter { it.isChecked }.map { it.tag.toString() })
            val brandIds = ArrayList(brands.filter { it.isChecked }.map { it.tag.toString() })
            val price = filter_price.text.toString()
            val i = Intent(applicationContext, Fetchfilterproduct::class.java)
            // "0" means nothing was picked and no other extras go. "1" sends all three, so two
            // fabrics and no brand still sends an empty FilterBrand list.
            if (fabricIds.isEmpty() && brandIds.isEmpty() && price == "") {
                i.putExtra("Filter", "0")
            } else {
                i.putExtra("Filter", "1")
                i.putStringArrayListExtra("FilterFabric", fabricIds)
                i.putStringArrayListExtra("FilterBrand", brandIds)
                i.putExtra("FilterPrice", price)
            }
            startActivity(i)
        }
    }

    /**
     * Adds one labelled, id-tagged box to the fabric or brand container; the caller keeps it so
     * Apply can read its state.
     */
    private fun addBox(name: String?, id: Int, fabric: Boolean): CheckBox {
        val box = CheckBox(this)
        box.text = name
        box.tag = id
        (if (fabric) fabric_list else brand_list).addView(box)
        return box
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }
}
