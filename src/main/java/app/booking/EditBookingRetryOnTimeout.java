package app.booking;

import com.zalbevo.timehotels.RoomReservationSummary;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Retry callback bound to one summary; invoke() reruns modifyBooking on it and returns Unit.INSTANCE.
 */
public final class EditBookingRetryOnTimeout extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        RoomReservationSummary.modifyBooking((RoomReservationSummary) this.receiver);
        return Unit.INSTANCE;
    }

    public EditBookingRetryOnTimeout(RoomReservationSummary summary) {
        super(0, summary, RoomReservationSummary.class, "editBooking", "editBooking()V", 0);
    }
}
