/*
 * Handles a hotel pick on the booking screen. It hides the keyboard and clears focus from the
 * search field, then stores the hotel on the BookARoom activity and sets hasSelectedHotel. Finally
 * it shows the hotel name in tvCity and copies the hotel's city into the activity's cityCode.
 */
package app.booking;

import app.listener.OnHotelPickListener;
import app.model.HotelModel;
import app.booking.network.ThemeUtils;

import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.widgets.MHEditText;
import com.zalbevo.timehotels.widgets.MHTextView;

import kotlin.jvm.internal.Intrinsics;

public final class BookARoomHotelSelectedListener implements OnHotelPickListener {
    public final BookARoom bookARoom;

    public BookARoomHotelSelectedListener(BookARoom bookARoom2) {
        this.bookARoom = bookARoom2;
    }

    @Override
    public void onHotelPicked(HotelModel hotelModel) {
        Intrinsics.checkNotNullParameter(hotelModel, "selectedHotel");
        ThemeUtils.hideKeyboard(this.bookARoom);
        ((MHEditText) this.bookARoom.findCachedView(ViewIds.etSearch)).clearFocus();
        this.bookARoom.selectedHotel = hotelModel;
        this.bookARoom.hasSelectedHotel = true;
        MHTextView mHTextView = (MHTextView) this.bookARoom.findCachedView(ViewIds.tvCity);
        Intrinsics.checkNotNullExpressionValue(mHTextView, "tvCity");
        // selectedHotel is read back from the field assigned just above, which holds the non-null
        // parameter, so checkNotNull passes here.
        HotelModel hotelModel2 = this.bookARoom.selectedHotel;
        Intrinsics.checkNotNull(hotelModel2);
        mHTextView.setText(hotelModel2.hotelName);
        BookARoom bookARoom2 = this.bookARoom;
        HotelModel hotelModel3 = bookARoom2.selectedHotel;
        Intrinsics.checkNotNull(hotelModel3);
        bookARoom2.cityCode = hotelModel3.city;
    }
}
