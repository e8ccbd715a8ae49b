package app.listener;

import app.booking.model.BookingModel;

/**
 * Actions on a row of the bookings list: positions for taps on a row, the booking itself for
 * a confirmed cancel and for a change.
 */
public interface OnBookingActionListener {

    void onCancelBookingConfirmed(BookingModel booking);

    void onPastBookingClicked(int position);

    void onModifyBookingClicked(BookingModel booking);

    void onFutureBookingClicked(int position);

}
