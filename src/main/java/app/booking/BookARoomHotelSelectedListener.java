package app.booking;

import app.listener.OnSlotListener;
import app.model.HotelModel;
import app.booking.network.ThemeUtils;

import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.widgets.MHEditText;
import com.zalbevo.timehotels.widgets.MHTextView;

import util.collections.i_2;

/**
 * Applies a hotel picked from the search results to BookARoom.
 */
public final class BookARoomHotelSelectedListener implements OnSlotListener {
    public final BookARoom bookARoom;

    public BookARoomHotelSelectedListener(BookARoom bookARoom2) {
        this.bookARoom = bookARoom2;
    }

    @Override
    public void onSlotSelected(HotelModel hotelModel) {
        i_2.b(hotelModel, "selectedHotel");
        // The keyboard is hidden and search focus is cleared before the selection is stored, so
        // the search field stops taking input once a hotel is chosen.
        ThemeUtils.hideKeyboard(this.bookARoom);
        ((MHEditText) this.bookARoom.findCachedView(ViewIds.etSearch)).clearFocus();
        this.bookARoom.selectedHotel = hotelModel;
        this.bookARoom.hasSelectedHotel = true;
        MHTextView mHTextView = (MHTextView) this.bookARoom.findCachedView(ViewIds.tvCity);
        i_2.a(mHTextView, "tvCity");
        HotelModel hotelModel2 = this.bookARoom.selectedHotel;
        i_2.a(hotelModel2);
        // tvCity displays the hotel's name, while cityCode below takes the hotel's city field.
        mHTextView.setText(hotelModel2.hotelName);
        BookARoom bookARoom2 = this.bookARoom;
        HotelModel hotelModel3 = bookARoom2.selectedHotel;
        i_2.a(hotelModel3);
        bookARoom2.cityCode = hotelModel3.city;
    }
}
