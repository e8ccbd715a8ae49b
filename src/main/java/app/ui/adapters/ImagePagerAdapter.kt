package app.ui.adapters

import com.squareup.picasso.Picasso
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.zalbevo.timehotels.R

class ImagePagerAdapter(private var context: Context, private var images: ArrayList<String>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // inflate the layout that holds a single image
        val view = LayoutInflater.from(context).inflate(R.layout.image_item, container, false)

        // load the image into the given ImageView
        val loader = Picasso.get().load(images[position])
        val image = view.findViewById<View>(R.id.ivImage) as ImageView
        loader.fit()
        loader.centerCrop()
        loader.into(image, null)
        // add the view in the container that will be displayed by the view pager and return it
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun getCount() = images.size

    /**
     * POSITION_NONE makes every page get rebuilt on notifyDataSetChanged, so changes to images
     * show up.
     */
    override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
