package app.booking;

import app.listener.OnNameListener;

import com.zalbevo.timehotels.MyBookings;

/**
 * Runs once a new token is obtained and repeats the owner's booking cancel. The name argument is
 * not used.
 */
public final class TokenRetryListener implements OnNameListener {
    public final CancelBookingListener owner;

    public TokenRetryListener(CancelBookingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNameChanged(String name) {
        MyBookings.cancelBooking(this.owner.bookings, this.owner.booking);
    }
}
