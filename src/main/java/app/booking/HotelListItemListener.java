/*
 * Handles a tap on a hotel stay in the hotel list. It copies that stay onto every room
 * reservation, passes the reservations through DataCache, and opens RoomList.
 */
package app.booking;

import app.booking.model.HotelStayModel;
import app.booking.model.RoomReservationModel;
import app.listener.OnSelectListener;
import app.booking.network.DataCache;

import android.content.Intent;

import com.zalbevo.timehotels.HotelList;
import com.zalbevo.timehotels.RoomList;

import java.util.ArrayList;

public final class HotelListItemListener implements OnSelectListener {
    public final HotelList hotelList;

    public HotelListItemListener(HotelList hotelList) {
        this.hotelList = hotelList;
    }

    @Override
    public final void onSelect(int listPosition) {
        ArrayList<RoomReservationModel> hotels = this.hotelList.hotels;
        // Every reservation gets the same stay. For example, tapping position 2 sets hotelItems[2]
        // on all of them. An out-of-range position throws.
        for (RoomReservationModel roomReservationModel : hotels) {
            ArrayList<HotelStayModel> hotelItems = this.hotelList.hotelItems;
            roomReservationModel.selectedHotelStay = hotelItems.get(listPosition);
        }
        Intent intent = new Intent(this.hotelList, RoomList.class);
        DataCache dataCache = DataCache.getInstance();
        // The intent carries no extras, because the reservations travel through the cache.
        // RoomList still starts when the cache instance is null.
        if (dataCache != null) {
            ArrayList<RoomReservationModel> hotels2 = this.hotelList.hotels;
            dataCache.hotels = hotels2;
        }
        this.hotelList.startActivity(intent);
    }
}
