/*
 * Highlights the label of the selected bookings tab and dims the other one. The active label gets
 * the accent colour on its text and drawables. The inactive label gets gray text and the default
 * drawable tint.
 */
package app.booking;

import app.booking.network.ThemeUtils;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.MyBookings;
import com.zalbevo.timehotels.R;
import com.zalbevo.timehotels.widgets.MHTextView;

/**
 * Restyles the two tab labels whenever onPageSelected reports a position.
 */
public final class MyBookingsTabPageListener implements ViewPager.OnPageChangeListener {

    public final MyBookings bookings;

    public MyBookingsTabPageListener(MyBookings bookings) {
        this.bookings = bookings;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the past tab. Every other position, normally 1, selects the upcoming tab.
        if (position == 0) {
            // Views come from the activity's view cache by id, and each access looks them up
            // again.
            MHTextView tvMyBookingsPast = (MHTextView) bookings.getCachedView(ViewIds.tvMyBookingsPast);
            ThemeUtils.tintText(tvMyBookingsPast, "COLOUR_ACCENT");
            ThemeUtils.tintCompoundDrawables((MHTextView) bookings.getCachedView(ViewIds.tvMyBookingsPast), "COLOUR_ACCENT");
            ((MHTextView) bookings.getCachedView(ViewIds.tvMyBookingsUpcoming)).setTextColor(androidx.core.content.ContextCompat.getColor(bookings, R.color.colorGray50));
            ThemeUtils.tintCompoundDrawables((MHTextView) bookings.getCachedView(ViewIds.tvMyBookingsUpcoming), "COLOUR_DEFAULT");
        } else {
            MHTextView tvMyBookingsUpcoming = (MHTextView) bookings.getCachedView(ViewIds.tvMyBookingsUpcoming);
            ThemeUtils.tintText(tvMyBookingsUpcoming, "COLOUR_ACCENT");
            ThemeUtils.tintCompoundDrawables((MHTextView) bookings.getCachedView(ViewIds.tvMyBookingsUpcoming), "COLOUR_ACCENT");
            ((MHTextView) bookings.getCachedView(ViewIds.tvMyBookingsPast)).setTextColor(androidx.core.content.ContextCompat.getColor(bookings, R.color.colorGray50));
            ThemeUtils.tintCompoundDrawables((MHTextView) bookings.getCachedView(ViewIds.tvMyBookingsPast), "COLOUR_DEFAULT");
        }
    }
}
