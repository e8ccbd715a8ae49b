/*
 * Keeps the page indicator of a RestaurantReservationSummary in step with its ViewPager by passing
 * the held activity and each newly selected page index to the static highlightIndicator.
 */
package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.RestaurantReservationSummary;

public class RestaurantPageListener implements ViewPager.OnPageChangeListener {

    public final RestaurantReservationSummary summary;

    public RestaurantPageListener(RestaurantReservationSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Only onPageSelected reacts, passing its position to highlightIndicator. The other two are left empty.
     */
    @Override
    public void onPageSelected(int pos) {
        // pos is the zero-based index of the page that was just selected.
        RestaurantReservationSummary.highlightIndicator(summary , pos);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
