package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.RoomRates;

/**
 * Only page selection matters. onPageSelected(position) updates the indicator for the newly selected page, and
 * the other callbacks do nothing.
 */
public final class RoomRatesImagePageListener implements ViewPager.OnPageChangeListener {
    public final RoomRates rates;

    public RoomRatesImagePageListener(RoomRates rates) {
        this.rates = rates;
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        RoomRates.updateIndicatorFor(this.rates, position);
    }
}
