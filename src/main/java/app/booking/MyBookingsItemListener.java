/*
 * Connects list item callbacks to the MyBookings activity held from construction. That activity
 * serves both as the context for new screens and as the target of cancellation.
 */
package app.booking;

import app.listener.OnBookingActionListener;
import app.booking.model.BookingModel;

import android.content.Intent;

import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.MyBookings;

/**
 * Routes booking list actions. onCancelBookingConfirmed cancels a booking, and
 * onModifyBookingClicked opens BookARoom to change it.
 */
public final class MyBookingsItemListener implements OnBookingActionListener {

    public final MyBookings bookings;

    public MyBookingsItemListener(MyBookings bookings) {
        this.bookings = bookings;
    }

    @Override
    public void onPastBookingClicked(int itemId) {
        String message = "past booking clicked: " + itemId;
    }

    @Override
    public void onFutureBookingClicked(int itemId) {
        String message = "future booking clicked: " + itemId;
    }

    @Override
    public void onCancelBookingConfirmed(BookingModel model) {
        // The cancellation runs at once. MyBookings.cancelBooking is static and takes the activity
        // explicitly.
        MyBookings.cancelBooking(bookings, model);
    }

    @Override
    public void onModifyBookingClicked(BookingModel model) {
        Intent modifyBookingIntent = new Intent(bookings, BookARoom.class);
        // The booking travels as the modifyBooking extra, so BookARoom can read the same model
        // back from its intent.
        modifyBookingIntent.putExtra("modifyBooking", model);
        bookings.startActivity(modifyBookingIntent);
    }
}
