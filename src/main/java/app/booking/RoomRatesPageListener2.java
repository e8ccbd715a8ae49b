package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.RoomRates;

/**
 * Only onPageSelected(int) reacts: it shows the rate images for the given page index. The other two callbacks
 * ignore their arguments.
 */
public final class RoomRatesPageListener2 implements ViewPager.OnPageChangeListener {
    public final RoomRates roomRates;

    public RoomRatesPageListener2(RoomRates roomRates) {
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
