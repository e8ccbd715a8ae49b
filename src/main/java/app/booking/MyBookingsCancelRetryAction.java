/*
 * Runs when the retry choice of a cancellation error dialog is confirmed, and cancels the same
 * booking again. owner must be the MyBookingsCancelResponseListener that built the dialog, because
 * its bookings and booking fields are read back here.
 */
package app.booking;

import app.listener.OnConfirmListener;

import com.zalbevo.timehotels.MyBookings;

public final class MyBookingsCancelRetryAction implements OnConfirmListener {

    @Override
    public final void onConfirm() {
        // Every dialog variant retries the same cancellation
        switch (which) {
            case 0: {
                // The cast throws ClassCastException if owner is any other type.
                MyBookingsCancelResponseListener outer = ((MyBookingsCancelResponseListener) owner);
                MyBookings.cancelBooking(outer.bookings, outer.booking);
                break;
            }
            case 1: {
                MyBookingsCancelResponseListener outer = ((MyBookingsCancelResponseListener) owner);
                MyBookings.cancelBooking(outer.bookings, outer.booking);
                break;
            }
            case 2: {
                MyBookingsCancelResponseListener outer = ((MyBookingsCancelResponseListener) owner);
                MyBookings.cancelBooking(outer.bookings, outer.booking);
                break;
            }
            case 3: {
                MyBookingsCancelResponseListener outer = ((MyBookingsCancelResponseListener) owner);
                MyBookings.cancelBooking(outer.bookings, outer.booking);
                break;
            }
            // Only codes 0 to 3 are ever created. For any other value, throw null raises a
            // NullPointerException.
            default:
                throw null;
        }
    }

    public MyBookingsCancelRetryAction(int n, Object obj) {
        this.which = n;
        this.owner = obj;
    }

    public final int which;
    public final Object owner;
}
