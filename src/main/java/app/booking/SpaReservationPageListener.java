/*
 * Keeps the page indicator of a SpaReservationSummary screen matched to its ViewPager by sending
 * the held activity and each newly selected page index to the static highlightIndicatorFor; scroll
 * progress and scroll-state changes are ignored.
 */
package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.SpaReservationSummary;

public class SpaReservationPageListener implements ViewPager.OnPageChangeListener {

    public final SpaReservationSummary summary;

    public SpaReservationPageListener(SpaReservationSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Only onPageSelected reacts, passing its position to highlightIndicatorFor. The other two are left
        // empty.
        SpaReservationSummary.highlightIndicatorFor(summary, pos);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
