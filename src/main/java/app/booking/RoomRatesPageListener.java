package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.RoomRates;

/**
 * Only page selection matters. b(position) updates the indicator for the newly selected page, and
 * the other callbacks do nothing.
 */
public final class RoomRatesPageListener implements ViewPager.j_2 {
    public final RoomRates rates;

    public RoomRatesPageListener(RoomRates rates) {
        this.rates = rates;
    }

    @Override
    public void a(int value) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        RoomRates.updateIndicatorFor(this.rates, position);
    }
}
