package app.booking

import androidx.viewpager.widget.ViewPager
import app.bookings.MyBookingsFragment
import app.listener.OnDismissListener
import com.zalbevo.timehotels.R

class BookingUpdateListener(private val owner: CancelBookingListener<*>) : OnDismissListener {

    /**
     * Find the booking that was cancelled in the list of bookings and update its cancelled field to true
     */
    override fun onDismiss() {
        // The match is by uniqueId, and only the first match is flagged. With no match, the list
        // is unchanged but the page still refreshes.
        for (i in 0 until owner.bookings.upcomingBookings.size) {
            if(owner.bookings.upcomingBookings[i].uniqueId == owner.booking.uniqueId) {
                // this booking has been cancelled!
                owner.bookings.upcomingBookings[i].cancelled = true
                break
            }
        }
        val viewPager = owner.bookings.findViewById<ViewPager>(R.id.vpBookings)
        val pager = owner.bookings.findViewById<ViewPager>(R.id.vpBookings)
        // The current page must be a MyBookingsFragment. The cast throws otherwise, including when
        // the adapter is null.
        val fragment = pager.adapter?.instantiateItem(pager, viewPager.currentItem) as MyBookingsFragment
        fragment.bookingsAdapter?.notifyDataSetChanged()
    }
}
