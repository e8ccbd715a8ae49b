/*
 * Keeps the pager indicator of an ExploreHotel screen in step with its ViewPager by forwarding
 * each newly selected page to the static ExploreHotel.updatePagerIndicator together with the held
 * activity.
 */
package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.ExploreHotel;

public class ExploreHotelPageListener implements ViewPager.OnPageChangeListener {

    public final ExploreHotel hotel;

    public ExploreHotelPageListener(ExploreHotel hotel) {
        this.hotel = hotel;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Only onPageSelected reacts, passing its position to updatePagerIndicator. The other two do nothing.
     */
    @Override
    public void onPageSelected(int pos) {
        // pos is the zero-based index of the page that just became selected, as ViewPager reports
        // it.
        ExploreHotel.updatePagerIndicator(hotel, pos);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
