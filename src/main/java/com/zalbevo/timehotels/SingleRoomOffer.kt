/*
 * Shows one room offer from the "offer" extra, along with the "hotel" extra it was opened with. It
 * displays the offer's name, the first word of its valid-from and valid-to values, an HTML
 * description and an image pager. If the offer is missing, a notice dialog is shown and dismissing
 * it closes the screen. The use-code action returns to the main screen and opens BookARoom with
 * the offer's code and the hotel. The image list is shared with the adapter, and the companion
 * refreshIndicator lets the pager listener recolour the dots through updatePagerIndicator.
 */
package com.zalbevo.timehotels

import app.booking.SingleRoomPageListener
import app.booking.ViewIds
import app.ui.adapters.ImagePagerAdapter
import app.dialog.DialogHelper
import app.model.HotelModel
import app.model.RoomOfferModel
import app.booking.network.ThemeUtils
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHLinearLayout
import com.zalbevo.timehotels.widgets.MHRelativeLayout
import com.zalbevo.timehotels.widgets.MHTextView
import java.util.Locale

class SingleRoomOffer : AppCompatActivity() {
    var offer: RoomOfferModel? = null
    /**
     * This is read but never checked, and is passed on to BookARoom as it is, even when null.
     */
    var hotel: HotelModel? = null
    var imagesAdapter: ImagePagerAdapter? = null
    val imageUrls = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_room_offer)

        if (intent != null && intent.extras != null && intent.extras?.containsKey("offer") != null && intent.extras?.containsKey("hotel") != null) {
            offer = intent.extras?.getParcelable("offer")
            hotel = intent.extras?.getParcelable("hotel")

            // Only the offer is required; the return skips the rest of onCreate so the offer!!
            // reads below never see null.
            if (offer == null) {
                val title = getString(R.string.oops)
                val message = getString(R.string.error_room_offer)
                val okLabel = getString(R.string.ok).uppercase(Locale.ENGLISH)

                val noticeDialog = DialogHelper.createNoticeDialog(this, true, title, message, okLabel, null)
                noticeDialog.setOnDismissListener { finish() }
                noticeDialog.show()
                return
            }

            findViewById<MHTextView>(ViewIds.tvOfferTitle).text = offer!!.name


            val from = offer!!.from
            if (!from.isNullOrEmpty()) {
                // split(" ")[0] keeps the text before the first space, so "A B" shows "A" and a
                // value with no space is shown whole.
                findViewById<MHTextView>(ViewIds.tvValidFrom).text = getString(R.string.valid_from, from.split(" ")[0])
            }

            val to = offer!!.to
            if (!to.isNullOrEmpty()) {
                findViewById<MHTextView>(ViewIds.tvValidTo).text = getString(R.string.valid_to, to.split(" ")[0])
            }

            // HTML loaded with an empty base URL on a transparent background, as on the restaurant
            // screen.
            findViewById<WebView>(ViewIds.wvDescription).loadDataWithBaseURL("", offer!!.description, "text/html", "UTF-8", "")
            findViewById<WebView>(ViewIds.wvDescription).setBackgroundColor(Color.TRANSPARENT)

            imagesAdapter = ImagePagerAdapter(this, imageUrls)
            val vpImages = findViewById<ViewPager>(ViewIds.vpImages)
            vpImages.adapter = imagesAdapter
            // Keeps up to ten pages on each side of the current one alive, so earlier pages are
            // not rebuilt on the way back.
            vpImages.offscreenPageLimit = 10
            vpImages.addOnPageChangeListener(SingleRoomPageListener(this))

            findViewById<MHImageView>(ViewIds.ivBack).setOnClickListener(clickListener)
            findViewById<MHImageView>(ViewIds.ivHome).setOnClickListener(clickListener)
            // Unlike the restaurant contact cards, the use-code button is wired with no check on
            // offer.code.
            findViewById<MHTextView>(ViewIds.tvUseCode).setOnClickListener(clickListener)

            // Blank URLs are dropped, so imageUrls can be shorter than images; dots are added only
            // for two or more URLs.
            imageUrls.clear()
            val images = offer?.images
            if (!images.isNullOrEmpty()) {
                for (image in images) {
                    val link = image.url
                    if (!link.isNullOrEmpty()) {
                        imageUrls.add(link)
                    }
                }

                if (imageUrls.size > 1) {
                    findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).removeAllViews()
                    for (i in 0 until imageUrls.size) {
                        val indicator = ImageView(this)
                        val layoutParams = LinearLayout.LayoutParams(
                            ThemeUtils.dpToPx(8),
                            ThemeUtils.dpToPx(8)
                        )
                        layoutParams.marginEnd = ThemeUtils.dpToPx(5)
                        indicator.layoutParams = layoutParams
                        indicator.setImageDrawable(getDrawable(R.drawable.ic_dot))
                        findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).addView(indicator)
                    }

                    updatePagerIndicator(0)
                }

                imagesAdapter?.notifyDataSetChanged()
            } else {
                // The whole image area is hidden only when the offer has no image entries at all.
                findViewById<MHRelativeLayout>(ViewIds.rlImagesContainer).visibility = View.GONE
            }

            updatePagerIndicator(0)
        } else {
            val title = getString(R.string.oops)
            val message = getString(R.string.error_room_offer)
            val okLabel = getString(R.string.ok).uppercase(Locale.ENGLISH)

            val noticeDialog = DialogHelper.createNoticeDialog(this, true, title, message, okLabel, null)
            noticeDialog.setOnDismissListener { finish() }
            noticeDialog.show()
        }
    }

    /**
     * Built at construction, before onCreate, so it is ready when onCreate registers it.
     */
    val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.ivHome -> ThemeUtils.restartToMain(this)
            R.id.tvUseCode -> {
                // restartToMain runs first, and BookARoom is then started from this activity,
                // carrying the offer's code under "code" and the possibly null hotel under
                // "hotel".
                ThemeUtils.restartToMain(this)
                val intent = Intent(this, BookARoom::class.java)
                intent.putExtra("code", offer!!.code)
                intent.putExtra("hotel", hotel)
                startActivity(intent)
            }
        }
    }

    /**
     * The dot at currentPage turns white and all others gray; an index past the last dot leaves
     * every dot gray.
     */
    fun updatePagerIndicator(currentPage: Int) {
        for (i in 0 until findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).childCount) {
            val child = findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).getChildAt(i)
            val indicator = child as ImageView

            if (i == currentPage) {
                indicator.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite))
            } else {
                indicator.setColorFilter(ContextCompat.getColor(this, R.color.colorGray50))
            }
        }
    }

    companion object {
        // The Java page listener of the image pager calls this.
        @JvmStatic
        fun refreshIndicator(offer: SingleRoomOffer, pos: Int) = offer.updatePagerIndicator(pos)
    }
}
