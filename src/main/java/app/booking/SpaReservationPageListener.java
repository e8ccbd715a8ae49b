package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.SpaReservationSummary;

public class SpaReservationPageListener implements ViewPager.j_2 {

    public final SpaReservationSummary summary;

    public SpaReservationPageListener(SpaReservationSummary summary) {
        this.summary = summary;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void b(int pos) {
        // Only b reacts, passing its position to highlightIndicatorFor. Both a overloads are left
        // empty.
        SpaReservationSummary.highlightIndicatorFor(summary, pos);

    }

    @Override
    public void a(int state) {

    }

}
