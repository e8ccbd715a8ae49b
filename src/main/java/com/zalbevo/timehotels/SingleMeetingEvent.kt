/*
 * Shows the detail screen for one meeting event, passed in the launching Intent as a Parcelable
 * under the key "meetingEvent". onCreate reads the event and fills the title, name, HTML
 * description and one row per style capacity. It shows the phone and email cards only when those
 * fields are non-empty, and feeds the event's image URLs into a ViewPager through the shared
 * imageUrls list. When there is more than one image, a row of dots is built and
 * highlightPageIndicator recolours them. Missing or unreadable extras show a notice dialog that
 * finishes the activity when dismissed.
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
import app.booking.SingleMeetingEventPageListener
import app.booking.ViewIds
import app.ui.adapters.ImagePagerAdapter
import app.dialog.DialogHelper
import app.model.MeetingEventModel
import app.booking.network.ThemeUtils.dpToPx
import app.booking.network.ThemeUtils.restartToMain
import com.zalbevo.timehotels.widgets.MHConstraintLayout
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHLinearLayout
import com.zalbevo.timehotels.widgets.MHTextView
import java.util.Locale

class SingleMeetingEvent : AppCompatActivity() {

    /**
     * Stays null until onCreate reads the extra. The click handler dereferences it with !!, and
     * listeners are attached only after the early return for a null event.
     */
    private var meetingEvent: MeetingEventModel? = null
    private var imagePagerAdapter: ImagePagerAdapter? = null
    /**
     * The adapter is created with this list before the image loop fills it. notifyDataSetChanged
     * is called once the URLs are added.
     */
    private val imageUrls: ArrayList<String> = ArrayList()

    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.ivHome -> restartToMain(this)
            R.id.cvTel -> {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                intent.data = Uri.parse("tel:${meetingEvent!!.tel}")
                startActivity(intent)
            }
            R.id.cvEmail -> {
                // Uri.fromParts builds a mailto URI from the event's email. createChooser lets the
                // user pick the mail app, with "Hello" as the chooser title.
                val selectorIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", meetingEvent!!.email, null))
                val intent = Intent.createChooser(selectorIntent, "Hello")
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_meeting_event)

        // Both the extras bundle and the key must be present; otherwise the else branch shows the
        // same error dialog.
        if (intent?.extras != null && intent?.extras?.get("meetingEvent") != null) {
            meetingEvent = intent?.extras?.getParcelable("meetingEvent")

            // The key exists but getParcelable gave null, so the activity shows the dialog and
            // returns before any view is wired.
            if (meetingEvent == null) {
                DialogHelper.createNoticeDialog(
                    this,
                    true,
                    getString(R.string.oops),
                    getString(R.string.error_meeting_room),
                    getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                    null
                ).apply { setOnDismissListener { finish() } }.show()
                return
            }
            val event = meetingEvent!!
            findViewById<MHTextView>(ViewIds.tvMeetingEventTitle).text = event.name
            findViewById<MHTextView>(ViewIds.tvName).text = event.name
            // Each contact card is made visible only for a non-empty value; otherwise its
            // visibility is left as the layout sets it.
            if (!event.tel.isNullOrEmpty())
                findViewById<CardView>(ViewIds.cvTel).visibility = View.VISIBLE
            if (!event.email.isNullOrEmpty())
                findViewById<CardView>(ViewIds.cvEmail).visibility = View.VISIBLE
            // The description is rendered as HTML with an empty base URL.
            findViewById<WebView>(ViewIds.wvDescription).loadDataWithBaseURL("", event.description, "text/html", "UTF-8", "")
            findViewById<WebView>(ViewIds.wvDescription).setBackgroundColor(Color.TRANSPARENT)
            if (event.styleCapacities != null) {
                // The container is cleared first so that rows are not duplicated. Each entry then
                // inflates one row with its name and value.
                findViewById<LinearLayout>(ViewIds.llStyleCapacities).removeAllViews()
                for (i in event.styleCapacities!!.indices) {
                    val view = layoutInflater.inflate(R.layout.style_capacity_item, null)
                    view.findViewById<TextView>(R.id.tvName).text = event.styleCapacities!![i].name
                    view.findViewById<TextView>(R.id.tvCapacity).text = event.styleCapacities!![i].value
                    findViewById<LinearLayout>(ViewIds.llStyleCapacities).addView(view)
                }
            }

            imagePagerAdapter = ImagePagerAdapter(this, imageUrls)
            findViewById<ViewPager>(ViewIds.vpImages).adapter = imagePagerAdapter
            // Keeps up to 10 pages on each side of the current one alive instead of recreating
            // them.
            findViewById<ViewPager>(ViewIds.vpImages).offscreenPageLimit = 10
            findViewById<ViewPager>(ViewIds.vpImages).addOnPageChangeListener(SingleMeetingEventPageListener(this))
            findViewById<MHImageView>(ViewIds.ivBack).setOnClickListener(clickListener)
            findViewById<MHImageView>(ViewIds.ivHome).setOnClickListener(clickListener)
            findViewById<CardView>(ViewIds.cvTel).setOnClickListener(clickListener)
            findViewById<CardView>(ViewIds.cvEmail).setOnClickListener(clickListener)

            // Setup images
            imageUrls.clear()
            if (meetingEvent != null && !meetingEvent!!.images.isNullOrEmpty()) {
                for (image in meetingEvent!!.images!!) {
                    // Entries with a null or empty url are skipped, so pages and dots count only
                    // usable URLs. For example, three images with one empty url give two pages and
                    // two dots.
                    if (!image.url.isNullOrEmpty()) {
                        imageUrls.add(image.url!!)
                    }
                }
                // Setup page indicator
                if (imageUrls.size > 1) {
                    findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).removeAllViews()
                    for (i in imageUrls.indices) {
                        val imageView = ImageView(this)
                        val params =
                            LinearLayout.LayoutParams(dpToPx(8), dpToPx(8))
                        params.marginEnd = dpToPx(5)
                        imageView.layoutParams = params
                        imageView.setImageDrawable(getDrawable(R.drawable.ic_dot))
                        findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).addView(imageView)
                    }
                    highlightPageIndicator(0)
                }

                findViewById<ViewPager>(ViewIds.vpImages).adapter?.notifyDataSetChanged()
            } else {
                // An event with no images hides the whole image area.
                findViewById<MHConstraintLayout>(ViewIds.rlImagesContainer).visibility = View.GONE
            }

            highlightPageIndicator(0)
        } else {
            DialogHelper.createNoticeDialog(
                this,
                true,
                getString(R.string.oops),
                getString(R.string.error_meeting_room),
                getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                null
            ).apply { setOnDismissListener { finish() } }.show()
        }
    }

    /**
     * Tints the child at position white and every other child gray through a colour filter. Every
     * child is cast to ImageView. With three dots and position 1, the dots are gray, white, gray;
     * an out-of-range position leaves all of them gray.
     */
    fun highlightPageIndicator(position: Int) {
        for (i in 0 until findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).childCount) {
            val view = findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).getChildAt(i) as ImageView
            view.setColorFilter(
                ContextCompat.getColor(
                    this,
                    if (i == position) R.color.colorWhite else R.color.colorGray50
                )
            )
        }
    }
}
