package app.booking;

import app.listener.OnNameListener;

import com.zalbevo.timehotels.RoomReservationSummary;

/**
 * Repeats the multi-room booking for the owner's summary. The name argument is not used.
 */
public final class SummaryRefreshListener implements OnNameListener {
    public final BookingResponseListener owner;

    public SummaryRefreshListener(BookingResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNameChanged(String name) {
        RoomReservationSummary.makeMultiRoomBooking(this.owner.summary);
    }
}
