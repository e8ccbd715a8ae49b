/*
 * Handles clicks on cards in the hotel list. A card click opens ExploreHotel with that hotel and
 * allowBooking set to true. Book Now calls ThemeUtils.restartToMain first, then opens BookARoom
 * with the same hotel.
 */
package app.booking;

import android.content.Intent;

import app.listener.OnHotelCardListener;
import app.booking.network.ThemeUtils;

import com.zalbevo.timehotels.AllHotelList;
import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.ExploreHotel;

public final class HotelListClickListener implements OnHotelCardListener {
    public final AllHotelList hotelList;

    public HotelListClickListener(AllHotelList allHotelList) {
        this.hotelList = allHotelList;
    }

    @Override
    public void onHotelCardClicked(int i) {
        Intent intent = new Intent(this.hotelList, ExploreHotel.class);
        // The position i must be a valid index into hotelList.hotels; both handlers rely on it.
        intent.putExtra("hotel", this.hotelList.hotels.get(i));
        intent.putExtra("allowBooking", true);
        this.hotelList.startActivity(intent);
    }

    @Override
    public void onBookNowClicked(int i) {
        ThemeUtils.restartToMain(this.hotelList);
        Intent intent = new Intent(this.hotelList, BookARoom.class);
        intent.putExtra("hotel", this.hotelList.hotels.get(i));
        this.hotelList.startActivity(intent);
    }
}
