/*
 * Token callback that, once onTokenIssued fires, calls RoomReservationSummary.makeMultiRoomBooking
 * with the summary held by the owning BookingResponseListener; the issued name is ignored.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.RoomReservationSummary;

public final class SummaryRefreshListener implements OnTokenIssuedListener {
    public final BookingResponseListener owner;

    public SummaryRefreshListener(BookingResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenIssued(String name) {
        RoomReservationSummary.makeMultiRoomBooking(this.owner.summary);
    }
}
