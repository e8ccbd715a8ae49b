/*
 * Keeps the page indicator of a SingleRoomOffer screen in step with its ViewPager by sending the
 * held activity and each newly selected page index to the static refreshIndicator.
 */
package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.SingleRoomOffer;

public final class SingleRoomPageListener implements ViewPager.OnPageChangeListener {

    public final SingleRoomOffer offer;

    public SingleRoomPageListener(SingleRoomOffer offer) {
        this.offer = offer;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Only onPageSelected reacts, passing its position to refreshIndicator. The other two do nothing.
     */
    @Override
    public void onPageSelected(int pos) {
        // pos is the zero-based index of the page that has just become selected.
        SingleRoomOffer.refreshIndicator(offer, pos);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
