package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.RestaurantReservationSummary;

public class RestaurantPageListener implements ViewPager.j_2 {

    public final RestaurantReservationSummary summary;

    public RestaurantPageListener(RestaurantReservationSummary summary) {
        this.summary = summary;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    /**
     * Only b reacts, passing its position to highlightIndicator. Both a overloads are left empty.
     */
    @Override
    public void b(int pos) {
        RestaurantReservationSummary.highlightIndicator(summary , pos);

    }

    @Override
    public void a(int state) {

    }


}
