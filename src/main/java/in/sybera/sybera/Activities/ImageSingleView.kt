/*
 * Shows full-screen images in a swipeable ViewPager, starting at a chosen image. The intent
 * supplies a comma-separated URL string and a position string. dataSource turns the URL string
 * into one DataObject per trimmed URL for CustomPageAdapter.
 */
package `in`.sybera.sybera.Activities

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import `in`.sybera.sybera.Adapter.CustomPageAdapter
import `in`.sybera.sybera.Adapter.DataObject
import `in`.sybera.sybera.R

class ImageSingleView : Activity() {
    private var pagerAdapter: PagerAdapter? = null
    private var viewPager: ViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_single)

        val i = intent
        val imageUrls = i.getStringExtra("ImageUrls")
        val position = i.getStringExtra("ImagePos")
        val datalist = dataSource(imageUrls)

        viewPager = findViewById<ViewPager>(R.id.viewpager_image)
        val adapter = CustomPageAdapter(this, datalist)
        viewPager!!.adapter = adapter

        // parseInt throws NumberFormatException if the ImagePos extra is missing or not a number.
        val positions = Integer.parseInt(position);
        viewPager!!.currentItem = positions
    }

    private fun dataSource(imageUrls: String): MutableList<DataObject> {
        val data = ArrayList<DataObject>()
        // Both branches trim each piece, so "a.jpg , b.jpg" gives the entries "a.jpg" and "b.jpg",
        // and a string with no comma gives a single trimmed entry.
        val check = imageUrls.indexOf(',')
        if (check == -1) {
            val imageUrl = imageUrls.trim()
            data.add(DataObject(imageUrl))
        } else {
            val array = imageUrls.split(",")
            array.forEach { s ->
                val imageUrl = s.trim()
                data.add(DataObject(imageUrl))
            }
        }
        return data
    }

}
