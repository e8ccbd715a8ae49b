package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.SingleRoomOffer;

public final class SingleRoomPageListener implements ViewPager.j_2 {

    public final SingleRoomOffer offer;

    public SingleRoomPageListener(SingleRoomOffer offer) {
        this.offer = offer;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    /**
     * Only b reacts, passing its position to refreshIndicator. Both a overloads do nothing.
     */
    @Override
    public void b(int pos) {
        SingleRoomOffer.refreshIndicator(offer, pos);

    }

    @Override
    public void a(int state) {

    }

}
