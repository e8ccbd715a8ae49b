/*
 * Dismiss callback that finishes the hotel list screen, so closing the attached dialog also leaves
 * that screen.
 */
package app.booking;

import app.listener.OnDismissListener;

import com.zalbevo.timehotels.HotelList;

public final class HotelListFinisher implements OnDismissListener {
    public final HotelList hotelList;

    public HotelListFinisher(HotelList hotelList) {
        this.hotelList = hotelList;
    }

    @Override
    public final void onDismiss() {
        this.hotelList.finish();
    }
}
