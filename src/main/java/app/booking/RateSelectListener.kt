/*
 * Records a rate picked on the room rates screen against the room at oldPosition. It then either
 * moves the pager to the first room that still lacks a rate or, once every room has one, moves on.
 * When all rooms are set, a signed-in user goes to the reservation summary, with the room list
 * placed in DataCache. Anyone else sees a dialog that cannot be cancelled, lists the benefits of
 * an account, and opens Login from its positive button. The pager and the room list both belong to
 * the RoomRates activity passed in.
 */
package app.booking

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.listener.OnConfirmListener
import app.listener.OnRatePickListener
import app.booking.network.DataCache
import app.booking.network.ThemeUtils
import app.booking.network.DatabaseQueriesKt.getBenefits
import com.zalbevo.timehotels.HotelApp
import com.zalbevo.timehotels.Login
import com.zalbevo.timehotels.R
import com.zalbevo.timehotels.RoomRates
import com.zalbevo.timehotels.RoomReservationSummary

class RateSelectListener(private val rates: RoomRates) : OnRatePickListener {

    /**
     * oldPosition indexes rooms in rates.rates, and newPosition indexes that room's own rate list;
     * for example, (2, 0) gives room 2 the first rate of its selected room.
     */
    override fun onRatePicked(oldPosition: Int, newPosition: Int) {
        val hotel = rates.rates!![oldPosition]
        val hotelRates = hotel.selectedRoom?.rates
        // With no selected room or no rates, nothing is recorded and the screen stays where it is.
        if(hotelRates == null || hotelRates.isEmpty()) { return }
        rates.rates!![oldPosition].selectedRate = hotelRates[newPosition]
        // check if all rooms have rates and continue otherwise
        var roomToGet = -1
        var allRoomsSelected = true
        // The scan stops at the first room without a rate: with rates on rooms 0 and 2 but not on
        // 1, roomToGet becomes 1 and the pager turns to room 1.
        for((index, room) in rates.rates!!.withIndex()) {
            if(room.selectedRate == null) {
                roomToGet = index
                allRoomsSelected = false
                break
            }
        }
        if(allRoomsSelected) {
            // helper is asserted non-null; a null user here means nobody is signed in.
            if (HotelApp.helper!!.user != null) {
                val intent = Intent(rates, RoomReservationSummary::class.java)
                // The whole room list, each room carrying its selectedRate, goes through the
                // shared cache rather than the intent, and it is stored before the activity
                // starts.
                DataCache.getInstance()?.hotels = rates.rates!!
                rates.startActivity(intent)
            } else {
                promptLogin()
            }
        } else {
            rates.findViewById<ViewPager>(R.id.vpRates).currentItem = roomToGet
        }
    }

    /**
     * Ask user to login by informing them that they should have an account to proceed
     */
    private fun promptLogin() {
        val benefits = getBenefits()
        val sb = SpannableStringBuilder()
        for (benefit in benefits) {
            val sp = BulletSpan()
            val text = "${benefit.value} \n"
            // Each benefit value becomes one bulleted line with a leading space and a trailing
            // newline; exclusive bounds keep the bullet from spreading to text appended after it.
            sb.append(" $text", sp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val title = rates.getString(R.string.oops)
        val message = rates.getString(R.string.not_signed_in)
        val negativeAction: String = rates.getString(R.string.cancel)
        val positiveAction: String = rates.getString(R.string.ok)
        val dialog = object : OnConfirmListener {

            override fun onConfirm() {
                val intent = Intent(rates, Login::class.java)
                intent.putExtra("callingActivity", "RoomRates")
                rates.startActivity(intent)
            }
        }
        // build the dialog that lists the benefits of having an account
        val prompt = Dialog(rates)
        prompt.requestWindowFeature(Window.FEATURE_NO_TITLE)
        prompt.setContentView(R.layout.benefits_choice_dialog)
        prompt.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        prompt.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        prompt.setTitle(title)
        // Because the dialog is not cancelable, back or an outside tap cannot close it; only the
        // two buttons do.
        prompt.setCancelable(false)
        (prompt.findViewById<View>(R.id.tvTitle) as TextView).text = title
        (prompt.findViewById<View>(R.id.tvMessage) as TextView).text = message
        (prompt.findViewById<View>(R.id.tvBenefits) as TextView).text = sb
        (prompt.findViewById<View>(R.id.btnNegative) as Button).text = negativeAction
        prompt.findViewById<View>(R.id.btnNegative).backgroundTintList = ThemeUtils.buildTintList("COLOUR_ACCENT")
        prompt.findViewById<View>(R.id.btnNegative).setOnClickListener { prompt.dismiss() }
        (prompt.findViewById<View>(R.id.btnPositive) as Button).text = positiveAction
        prompt.findViewById<View>(R.id.btnPositive).backgroundTintList = ThemeUtils.buildTintList("COLOUR_ACCENT")
        // The dialog is dismissed first, then Login opens with callingActivity set to RoomRates;
        // the Cancel button only dismisses and leaves the rates screen in place.
        prompt.findViewById<View>(R.id.btnPositive).setOnClickListener {
            prompt.dismiss()
            dialog.onConfirm()
        }
        prompt.show()
    }
}
