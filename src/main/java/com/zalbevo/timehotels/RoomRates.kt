/*
 * Shows the rates held in DataCache for booking as swipeable pages, with an image pager and dot
 * indicators for the room of the rate on screen. onCreate checks the cache and the first rate's
 * hotel, and shows a notice dialog whose Finisher closes the screen if either is missing.
 * Otherwise it logs an analytics event, wires both pagers and hooks up the back, home and explore
 * buttons. The page listeners call back through the companion functions into showRateImages, which
 * refills imageUrls and rebuilds the dots, and updateIndicator, which highlights one dot.
 */
package com.zalbevo.timehotels

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.booking.RateSelectListener
import app.booking.RoomRatesRatePageListener
import app.booking.RoomRatesFinisher
import app.booking.RoomRatesImagePageListener
import app.ui.adapters.ImagePagerAdapter
import app.ui.adapters.RateRoomPagerAdapter
import app.dialog.DialogHelper
import app.listener.OnDismissListener
import app.model.HotelModel
import app.booking.model.ReservationDataModel
import app.booking.model.RoomReservationModel
import app.booking.network.DataCache
import app.booking.network.ThemeUtils
import app.booking.network.DatabaseQueriesKt.getHotels
import app.booking.network.AnalyticsLoggerKt.logEvent
import kotlinx.android.synthetic.main.room_rates.*
import java.util.Locale

class RoomRates : AppCompatActivity() {

    /**
     * Taken from DataCache's hotels list; each entry is one rate and becomes one page of vpRates.
     */
    var rates: ArrayList<RoomReservationModel>? = null
    private var rateGroup: ReservationDataModel? = null
    private var hotel: HotelModel? = null
    private var ratesAdapter: RateRoomPagerAdapter? = null
    private var imagesAdapter: ImagePagerAdapter? = null
    /**
     * Cleared and refilled in place by showRateImages rather than reassigned; imagesAdapter is
     * built from this list.
     */
    private var imageUrls = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.room_rates)
        if (DataCache.getInstance() == null || DataCache.getInstance()?.hotels == null) {
            DialogHelper.createNoticeDialog(
                this, true,
                getString(R.string.oops),
                getString(R.string.error_in_booking_process),
                getString(R.string.ok).uppercase(Locale.ENGLISH), Finisher(0, this)
            ).show()

        } else {
            rates = DataCache.getInstance()?.hotels
            rateGroup = RoomReservationModel.combineTotals(rates!!)
            // The first rate alone picks the hotel. It needs a stay, a hotel id that getHotels
            // matches, and a selected room. Once the dialog is shown, nothing below runs; dismissing
            // it closes the screen.
            if (rates!![0].selectedHotelStay == null || rates!![0].selectedHotelStay?.hotelId == null || getHotels(rates!![0].selectedHotelStay?.hotelId).isEmpty() || rates!![0].selectedRoom == null) {
                DialogHelper.createNoticeDialog(
                    this, true,
                    getString(R.string.oops),
                    getString(R.string.error_in_booking_process),
                    getString(R.string.ok).uppercase(Locale.ENGLISH), Finisher(1, this)
                ).show()
                return
            } else {
                hotel = getHotels(rates!![0].selectedHotelStay?.hotelId)[0] as HotelModel
            }
            val eventData = Bundle()
            eventData.putString("city", hotel?.city)
            eventData.putString("hotel", hotel?.hotelName)
            // Joins each rate's room as "name - code" with " | " between entries. The separator is
            // added for every index after the first even when that rate has no room, so rates
            // [Deluxe/DLX, no room] give "Deluxe - DLX | ".
            var rooms = ""
            rates!!.forEachIndexed { index, item ->
                if (index != 0) rooms += " | "
                if (item.selectedRoom != null) rooms += "${item.selectedRoom?.roomName} - ${item.selectedRoom?.roomCode}"
            }
            eventData.putString("room", rooms)
            eventData.putString("content_type", "RoomBooking")
            logEvent("bar_room_rates_list", eventData)
            if (rates == null) {
                DialogHelper.createNoticeDialog(
                    this, true,
                    getString(R.string.oops),
                    getString(R.string.error_in_booking_process),
                    getString(R.string.ok).uppercase(Locale.ENGLISH),
                    RoomRatesFinisher(this)
                ).show()
            }

            //MHTextView
            tvHotelNameCity.text = hotel?.hotelName
            imagesAdapter = ImagePagerAdapter(this, imageUrls)
            vpImages.addOnPageChangeListener(RoomRatesImagePageListener(this))
            // imagesAdapter must already exist here, because showRateImages calls
            // notifyDataSetChanged on it.
            showRateImages(0)
            //View Pager
            vpImages.adapter = imagesAdapter
            ratesAdapter = RateRoomPagerAdapter(this, rates!!, RateSelectListener(this))
            //View Pager
            vpRates.adapter = ratesAdapter
            // Gives the tab layout one tab per rate page of vpRates.
            tlRates.setupWithViewPager(vpRates)
            ratesAdapter?.notifyDataSetChanged()
            vpRates.addOnPageChangeListener(RoomRatesRatePageListener(this))
            // With one rate, or none, the tabs are hidden.
            if (rates!!.size <= 1) {
                tlRates.visibility = View.GONE
            } else {
                tlRates.visibility = View.VISIBLE
            }
            ivBack.setOnClickListener(clickListener)
            ivHome.setOnClickListener(clickListener)
            tvExplore.setOnClickListener(clickListener)
            // If the room has one image or none there are no dots, and this loop does nothing.
            updateIndicator(0)
        }


    }

    /**
     * A property initializer, so it is set when the activity is constructed, before onCreate uses
     * it.
     */
    private val clickListener = View.OnClickListener { p0 ->
        when (p0?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivHome -> {
                ThemeUtils.restartToMain(this)
            }
            R.id.tvExplore -> {
                // hotel is only set after the checks in onCreate pass; it is passed to
                // ExploreHotel under the "hotel" extra.
                if (hotel != null) {
                    val intent = Intent(this, ExploreHotel::class.java)
                    intent.putExtra("hotel", hotel)
                    startActivity(intent)
                }
            }

        }
    }

    // Loads the images of the room at the given rate position (falling back to its single image)
    // and rebuilds the page indicator dots.
    private fun showRateImages(position: Int) {
        imageUrls.clear()
        // position must be a valid index into rates, and that rate must have a selectedRoom, or
        // the !! throws.
        val room = rates!![position].selectedRoom!!
        if (room.images?.isNotEmpty() == true) {
            for (uri in room.images!!) {
                imageUrls.add(uri)
            }
        } else {
            if (room.roomImage != null) imageUrls.add(room.roomImage!!)
        }
        llPagerIndicator.removeAllViews()
        // Adds dots only when there are two or more images. Each dot is 8dp square with a 5dp end
        // margin, one per URL.
        if (imageUrls.size > 1) {
            for (i in imageUrls) {
                val imageView = ImageView(this)
                val layoutParams = LinearLayout.LayoutParams(
                    ThemeUtils.dpToPx(8),
                    ThemeUtils.dpToPx(8)
                )
                layoutParams.marginEnd = (ThemeUtils.dpToPx(5))
                imageView.layoutParams = layoutParams
                imageView.setImageDrawable(getDrawable(R.drawable.ic_dot))
                llPagerIndicator.addView(imageView)
            }
            // Highlights the first dot, matching the reset of vpImages to page 0 below.
            updateIndicator(0)
        }
        imagesAdapter?.notifyDataSetChanged()
        vpImages.setCurrentItem(0, true)
    }


    /**
     * Tints the dot at pos white and all others gray. For example, three dots with pos 1 give
     * gray, white, gray. A pos outside the range leaves every dot gray.
     */
    private fun updateIndicator(pos: Int) {
        for (i in 0 until llPagerIndicator.childCount) {
            if (i == pos) (llPagerIndicator.getChildAt(i) as ImageView).setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorWhite
                )
            )
            else (llPagerIndicator.getChildAt(i) as ImageView).setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorGray50
                )
            )
        }
    }

    /**
     * Dismiss handler for the notice dialogs in onCreate. Types 0 (no cached hotels) and 1 (first
     * rate unusable) both finish the screen. activity must be a RoomRates for the cast to succeed.
     */
    class Finisher(private val type: Int, private val activity: Any) : OnDismissListener {
        override fun onDismiss() {
            when (type) {
                0 -> {
                    (activity as RoomRates).finish()
                }
                1 -> {
                    (activity as RoomRates).finish()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    companion object {
        // The Java page listeners of the image and rate pagers call these.
        @JvmStatic
        fun updateIndicatorFor(roomRates: RoomRates, pos: Int) = roomRates.updateIndicator(pos)

        @JvmStatic
        fun showRateImagesFor(roomRates: RoomRates, position: Int) = roomRates.showRateImages(position)
    }
}
