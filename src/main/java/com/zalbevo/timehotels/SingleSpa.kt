/*
 * Shows one spa's details from a parcelable passed in the launching intent under the key "spa",
 * and closes behind an error dialog when none can be read. onCreate fills in the name, a joined
 * feature line, the hours, the HTML description and one inflated row per treatment, then builds
 * the image pager from the spa's non-empty image URLs. The pager adapter receives imagePaths
 * before that list is refilled, so notifyDataSetChanged follows the refill. A dot row is built
 * only for two or more images, and setCurrentPage tints those dots as SingleSpaPageListener
 * reports page changes, while one shared listener handles back, home, phone and email.
 */
package com.zalbevo.timehotels

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.booking.SingleSpaPageListener
import app.booking.ViewIds
import app.ui.adapters.ImagePagerAdapter
import app.dialog.DialogHelper
import app.model.SpaModel
import app.booking.network.ThemeUtils
import com.zalbevo.timehotels.widgets.MHConstraintLayout
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHTextView
import java.util.Locale

class SingleSpa : AppCompatActivity() {

    /**
     * Stays null until onCreate reads the extra; the click listener dereferences it with !!, and
     * the cards and buttons get that listener only after both early returns are passed.
     */
    var spa: SpaModel? = null
    /**
     * Passed to ImagePagerAdapter before it is cleared and refilled further down, which is why
     * notifyDataSetChanged is called after the refill.
     */
    private val imagePaths = ArrayList<String>()
    // variable for our adapter class.
    private var imageAdapter: ImagePagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_spa)

        // A missing intent, extras bundle or "spa" key all lead to the same dialog; dismissing it
        // finishes the activity, and the return skips all view setup.
        if (intent == null || intent.extras == null || intent.extras!!.get("spa") == null) {
            DialogHelper.createNoticeDialog(this, true,
                    getString(R.string.oops),
                    getString(R.string.error_spa),
                    getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                    null).apply { setOnDismissListener { finish() } }.show()
            return
        }

        // Second check for a key that is present but gives no SpaModel from getParcelable.
        spa = intent.extras!!.getParcelable("spa")
        if (spa == null) {
            DialogHelper.createNoticeDialog(this, true,
                    getString(R.string.oops),
                    getString(R.string.error_spa),
                    getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                    null).apply { setOnDismissListener { finish() } }.show()
            return
        }

        findViewById<MHTextView>(ViewIds.tvRestaurantBarTitle).text = spa!!.name
        findViewById<MHTextView>(ViewIds.tvName).text = spa!!.name

        if (spa!!.features.size == 0) {
            findViewById<MHTextView>(ViewIds.tvFeatures).visibility = View.GONE
        } else {
            // Joins feature names with " - " after a fixed prefix, e.g. "Sauna" and "Pool" give
            // "Features: Sauna - Pool"; the index check keeps a separator off the end.
            var features = "Features: "
            for (i in 0..spa!!.features.size - 1) {
                features += spa!!.features[i].feature
                if (i < spa!!.features.size - 1) {
                    features += " - "
                }
            }
            findViewById<MHTextView>(ViewIds.tvFeatures).text = features
        }
        // With no hours the view keeps whatever text the layout gives it.
        if (!spa!!.hours.isNullOrEmpty()) {
            findViewById<MHTextView>(ViewIds.tvOpeningTime).text = getString(R.string.opening_time, spa!!.hours)
        }

        // Each card is made visible only when the matching value is non-empty, so tapping it never
        // dials or mails an empty value.
        if (!spa!!.tel.isNullOrEmpty()) {
            findViewById<CardView>(ViewIds.cvTel).visibility = View.VISIBLE
        }
        if (!spa!!.email.isNullOrEmpty()) {
            findViewById<CardView>(ViewIds.cvEmail).visibility = View.VISIBLE
        }
        // Renders the description as HTML with an empty base URL; the transparent background lets
        // the screen's own background show behind the text.
        findViewById<WebView>(ViewIds.wvDescription).loadDataWithBaseURL("", spa!!.description, "text/html", "UTF-8", "")
        findViewById<WebView>(ViewIds.wvDescription).setBackgroundColor(Color.TRANSPARENT)

        if (spa!!.treatments.size == 0) {
            findViewById<LinearLayout>(ViewIds.llTreatmentsContainer).visibility = View.GONE
        } else {
            // Clearing first keeps rows already in the container from appearing alongside the new
            // ones.
            findViewById<LinearLayout>(ViewIds.llTreatments).removeAllViews()
            for (i in 0..spa!!.treatments.size - 1) {
                val rlContainer = layoutInflater.inflate(R.layout.treatment_item, null)
                rlContainer.findViewById<TextView>(R.id.tvName).text = spa!!.treatments[i].treatmentName
                // For example, duration "60 min" and price "80" show as "60 min - 80".
                rlContainer.findViewById<TextView>(R.id.tvDurationPrice).text = spa!!.treatments[i].duration + " - " + spa!!.treatments[i].price
                rlContainer.findViewById<TextView>(R.id.tvDescription).text = spa!!.treatments[i].description
                findViewById<LinearLayout>(ViewIds.llTreatments).addView(rlContainer)
            }
        }

        // below line is use to initialize our adapter class with imagesList.
        imageAdapter = ImagePagerAdapter(this, imagePaths)
        // below line is use to set adapter to our slider adapter.
        findViewById<ViewPager>(ViewIds.vpImages).adapter = imageAdapter
        // below line is use to set offscreen limit
        findViewById<ViewPager>(ViewIds.vpImages).offscreenPageLimit = 10
        // below line is use to add on page change listener to our slider view pager.
        findViewById<ViewPager>(ViewIds.vpImages).addOnPageChangeListener(SingleSpaPageListener(this))

        findViewById<MHImageView>(ViewIds.ivBack).setOnClickListener(clickListener)
        findViewById<MHImageView>(ViewIds.ivHome).setOnClickListener(clickListener)
        findViewById<CardView>(ViewIds.cvTel).setOnClickListener(clickListener)
        findViewById<CardView>(ViewIds.cvEmail).setOnClickListener(clickListener)

        // Only non-empty URLs are kept, so imagePaths can hold fewer entries than spa.images.
        imagePaths.clear()
        if (spa != null) {
            if (spa!!.images.isEmpty()) {
                findViewById<MHConstraintLayout>(ViewIds.rlImagesContainer).visibility = View.GONE
            } else {
                for (image in spa!!.images) {
                    if (!image.url.isNullOrEmpty()) {
                        imagePaths.add(image.url!!)
                    }
                }
                // Adds one 8dp dot with a 5dp end margin per image, and only for at least two
                // images; with a single image the indicator row is left as the layout has it.
                if (imagePaths.size > 1) {
                    findViewById<LinearLayout>(ViewIds.llPagerIndicator).removeAllViews()
                    for (i in 0..imagePaths.size - 1) {
                        val imagedotlelayout = ImageView(this)
                        val layoutParams = LinearLayout.LayoutParams(ThemeUtils.dpToPx(8), ThemeUtils.dpToPx(8))
                        layoutParams.marginEnd = ThemeUtils.dpToPx(5)
                        imagedotlelayout.layoutParams = layoutParams
                        imagedotlelayout.setImageDrawable(
                                this.getDrawable(
                                        R.drawable.ic_dot
                                )
                        )
                        findViewById<LinearLayout>(ViewIds.llPagerIndicator).addView(imagedotlelayout)
                    }
                    setCurrentPage(0)
                }
                imageAdapter?.notifyDataSetChanged()
            }
        } else {
            findViewById<MHConstraintLayout>(ViewIds.rlImagesContainer).visibility = View.GONE
        }
        // Runs on every path past the early returns; when no dots exist the loop in setCurrentPage
        // simply does nothing.
        setCurrentPage(0)

    }

    /**
     * Tints the dot at position white and every other dot gray, e.g. three dots with position 1
     * leave dots 0 and 2 gray. Each child is cast to ImageView, so the indicator row must hold
     * only image views such as the dots added in onCreate.
     */
    fun setCurrentPage(position: Int) {
        val llPagerIndicator = findViewById<LinearLayout>(ViewIds.llPagerIndicator)
        for (i in 0..llPagerIndicator.childCount - 1) {
            val childView = llPagerIndicator.getChildAt(i) as ImageView
            childView.setColorFilter(
                    ContextCompat.getColor(
                            this,
                            if (i == position) R.color.colorWhite else R.color.colorGray50
                    )
            )
        }
    }

    /**
     * For widget click events
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.ivBack -> {
                this.finish()
            }
            R.id.ivHome -> {
                ThemeUtils.restartToMain(this)
            }
            R.id.cvTel -> {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // starts the call.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + spa!!.tel)
                this.startActivity(intent)
            }
            R.id.cvEmail -> {
                // fromParts encodes the address into the mailto URI, and the chooser lets the user
                // pick which app sends the mail.
                val uri: Uri = Uri.fromParts("mailto", spa!!.email, null)
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                this.startActivity(Intent.createChooser(intent, "Hello"))
            }
        }
    }
}
