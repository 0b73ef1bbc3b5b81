/*
 * Feeds a ViewPager one page per DataObject. Each page shows the object's image, loaded by Glide
 * with a placeholder for both loading and failure, and a PhotoViewAttacher adds zoom. The inflated
 * view itself is the page key: isViewFromObject compares against it and destroyItem removes it.
 */
package `in`.sybera.sybera.Adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoViewAttacher
import `in`.sybera.sybera.R

class CustomPageAdapter(private val context: Context, private val dataObjectList: List<DataObject>) : PagerAdapter() {
    private val layoutInflater: LayoutInflater
    init {
        // The inflater is fetched once from the context and reused for every page.
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as View
    }
    override fun getCount(): Int {
        // The page count follows the list, so an empty list gives no pages and instantiateItem is
        // never called.
        return dataObjectList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Passing false makes inflate return the item view itself, which is added to the container
        // exactly once below.
        val itemView = layoutInflater.inflate(R.layout.pager_list_items, container, false)
        val requestOptions = RequestOptions()
        .placeholder(R.drawable.placeholder)
        .error(R.drawable.placeholder)
        val largeImageView = itemView.findViewById(R.id.large_image) as ImageView
        Glide.with(context).load(dataObjectList[position].imageName).apply(requestOptions).into(largeImageView)
        val mAttacher = PhotoViewAttacher(largeImageView)
        mAttacher.update()

        container.addView(itemView)
        // The returned view becomes the key that the pager later hands to isViewFromObject and
        // destroyItem.
        return itemView
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
