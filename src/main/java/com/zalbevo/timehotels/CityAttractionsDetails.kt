/*
 * Shows one attraction received as a parcelable extra: an image pager with one indicator dot per
 * image, the title, city, opening hours and description, and contact cards that are made visible
 * only for fields that hold text. A missing extras bundle or a missing attraction closes the
 * screen. The companion's onImagePageSelected lets code holding the activity call the private
 * updatePagerIndicator, which recolours the dots for the selected page.
 */
package com.zalbevo.timehotels

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.booking.CityAttractionsDetailsPageListener
import app.ui.adapters.ImagePagerAdapter
import app.model.Attraction
import app.booking.network.ThemeUtils.dpToPx
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHLinearLayout
import com.zalbevo.timehotels.widgets.MHTextView

class CityAttractionsDetails : AppCompatActivity() {

    private var imageAdapter: ImagePagerAdapter? = null
    private var attraction: Attraction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.city_attractions_details)

        if (intent.extras != null) {

            // getParcelable yields null when the key is absent, which leads to the finish() after
            // the let block.
            attraction = intent.extras!!.getParcelable("attraction")

            attraction?.let { attraction ->

                findViewById<ScrollView>(R.id.svContainer).clipToOutline = true

                // A null images list throws here; the same list later sets the number of indicator
                // dots.
                imageAdapter = ImagePagerAdapter(this, attraction.images!!)
                findViewById<ViewPager>(R.id.vpImages).adapter = imageAdapter
                // Up to 10 pages on each side of the current one are kept alive instead of being
                // rebuilt while swiping.
                findViewById<ViewPager>(R.id.vpImages).offscreenPageLimit = 10
                findViewById<ViewPager>(R.id.vpImages).addOnPageChangeListener(CityAttractionsDetailsPageListener(this))
                imageAdapter?.notifyDataSetChanged()

                // One indicator dot per image
                for (i in attraction.images!!.indices) {
                    // Each dot is 8×8 dp with a 5 dp end margin; its child index equals the pager
                    // position, which updatePagerIndicator relies on.
                    val imageView = ImageView(this)
                    val layoutParams =
                        LinearLayout.LayoutParams(dpToPx(8), dpToPx(8))
                    layoutParams.marginEnd = dpToPx(5)
                    imageView.layoutParams = layoutParams
                    imageView.setImageDrawable(getDrawable(R.drawable.ic_dot))
                    findViewById<MHLinearLayout>(R.id.llPagerIndicator).addView(imageView)
                }

                findViewById<MHTextView>(R.id.tvTitle).text = attraction.title
                findViewById<MHTextView>(R.id.tvCity).text = attraction.city

                // Cards are only ever made visible here, never hidden, so any card for an empty
                // field keeps the visibility set by the layout.
                if (!attraction.telephone.isNullOrEmpty() && attraction.telephone!!.isNotEmpty()) {
                    findViewById<CardView>(R.id.cvPhone).visibility = View.VISIBLE
                }

                // The location card needs both coordinates to be non-empty.
                if (!attraction.longitude.isNullOrEmpty() && !attraction.latitude.isNullOrEmpty()
                    && attraction.longitude!!.isNotEmpty() && attraction.latitude!!.isNotEmpty()
                ) {
                    findViewById<CardView>(R.id.cvLocation).visibility = View.VISIBLE
                }

                if (!attraction.email.isNullOrEmpty() && attraction.email!!.isNotEmpty()) {
                    findViewById<CardView>(R.id.cvEmail).visibility = View.VISIBLE
                }

                if (!attraction.facebook.isNullOrEmpty() && attraction.facebook!!.isNotEmpty()) {
                    findViewById<CardView>(R.id.cvFacebook).visibility = View.VISIBLE
                }

                if (!attraction.youtube.isNullOrEmpty() && attraction.youtube!!.isNotEmpty()) {
                    findViewById<CardView>(R.id.cvYoutube).visibility = View.VISIBLE
                }

                // The opening hours are passed as the format argument of the opening_hours string
                // resource.
                if (!attraction.openingTimes.isNullOrEmpty() && attraction.openingTimes!!.isNotEmpty()) {
                    findViewById<MHTextView>(R.id.tvOpeningHours).text =
                        getString(R.string.opening_hours, attraction.openingTimes)
                }

                if (!attraction.description.isNullOrEmpty() && attraction.description!!.isNotEmpty()) {
                    findViewById<MHTextView>(R.id.tvDescription).text = attraction.description
                }

                findViewById<MHImageView>(R.id.ivBack).setOnClickListener(backClickListener)

            } ?: finish()

        } else {
            finish()
        }

        // This runs even after finish(); with no dots the loop does nothing, and otherwise the
        // first dot is highlighted because the pager starts at page 0.
        updatePagerIndicator(0)
    }

    /**
     * The listener is initialised when the activity is constructed, so it is non-null when
     * onCreate attaches it.
     */
    private val backClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.ivBack -> finish()
        }
    }

    companion object {
        @JvmStatic
        fun onImagePageSelected(activity: CityAttractionsDetails, position: Int) =
            activity.updatePagerIndicator(position)
    }

    // Highlights the dot of the selected image
    private fun updatePagerIndicator(currentPosition: Int) {
        for (i in 0 until findViewById<MHLinearLayout>(R.id.llPagerIndicator).childCount) {
            val imageView = findViewById<MHLinearLayout>(R.id.llPagerIndicator).getChildAt(i) as ImageView
            // With 3 images and position 1, the middle dot turns white and the other two gray.
            imageView.setColorFilter(
                ContextCompat.getColor(
                    this,
                    if (i == currentPosition) R.color.colorWhite else R.color.colorGray50
                )
            )
        }
    }

}
