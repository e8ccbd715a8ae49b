package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.RoomRates;

/**
 * Only onPageSelected(int) reacts: it shows the rate images for the given page index. The other two callbacks
 * ignore their arguments.
 */
public final class RoomRatesRatePageListener implements ViewPager.OnPageChangeListener {
    public final RoomRates roomRates;

    public RoomRatesRatePageListener(RoomRates roomRates) {
        this.roomRates = roomRates;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        RoomRates.showRateImagesFor(this.roomRates, i);
    }
}
