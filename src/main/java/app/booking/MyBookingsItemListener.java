package app.booking;

import app.listener.OnItemChangeListener;
import app.booking.model.BookingModel;

import android.content.Intent;

import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.MyBookings;

/**
 * Routes booking list actions. onItemAdded cancels a booking, and onItemRemoved opens BookARoom to
 * change it.
 */
public final class MyBookingsItemListener implements OnItemChangeListener {

    public final MyBookings bookings;

    public MyBookingsItemListener(MyBookings bookings) {
        this.bookings = bookings;
    }

    @Override
    public void onIdAdded(int itemId) {
        String message = "past booking clicked: " + itemId;
    }

    @Override
    public void onIdRemoved(int itemId) {
        String message = "future booking clicked: " + itemId;
    }

    @Override
    public void onItemAdded(BookingModel model) {
        MyBookings.cancelBooking(bookings, model);
    }

    @Override
    public void onItemRemoved(BookingModel model) {
        // The booking travels under the "modifyBooking" extra, so BookARoom must read that same
        // key.
        Intent modifyBookingIntent = new Intent(bookings, BookARoom.class);
        modifyBookingIntent.putExtra("modifyBooking", model);
        bookings.startActivity(modifyBookingIntent);
    }
}
