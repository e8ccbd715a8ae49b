package app.booking;

import com.zalbevo.timehotels.RoomReservationSummary;

import util.collections.h_2;

/**
 * Retry callback bound to one summary; a() reruns modifyBooking on it and returns m.d.a.
 */
public final class EditBookingRetryAction extends h_2 implements m.f.a.a_2<m.d> {
    @Override
    public Object a() {
        RoomReservationSummary.modifyBooking((RoomReservationSummary) this.c);
        return m.d.a;
    }

    public EditBookingRetryAction(RoomReservationSummary summary) {
        super(0, summary, RoomReservationSummary.class, "editBooking", "editBooking()V", 0);
    }
}
