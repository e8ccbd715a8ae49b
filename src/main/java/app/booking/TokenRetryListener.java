/*
 * Token callback created by CancelBookingListener for error codes 800 to 809: onTokenIssued calls
 * MyBookings.cancelBooking again with the owner's screen and booking.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.MyBookings;

public final class TokenRetryListener implements OnTokenIssuedListener {
    public final CancelBookingListener owner;

    public TokenRetryListener(CancelBookingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenIssued(String name) {
        MyBookings.cancelBooking(this.owner.bookings, this.owner.booking);
    }
}
