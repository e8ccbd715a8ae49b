/*
 * A zero-argument Kotlin function reference bound to a RoomReservationSummary; invoking it reruns
 * makeMultiRoomBooking on that summary.
 */
package app.booking;

import com.zalbevo.timehotels.RoomReservationSummary;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryBookingOnTimeout extends FunctionReferenceImpl implements Function0 {
    @Override
    public final Unit invoke() {
        RoomReservationSummary.makeMultiRoomBooking((RoomReservationSummary)this.receiver);

        return Unit.INSTANCE;
    }

    public RetryBookingOnTimeout(RoomReservationSummary summary) {
        // Arity 0 with the summary as receiver; the name and signature strings describe the
        // reference, since invoke is overridden.
        super(0, summary, RoomReservationSummary.class, "makeBooking", "makeBooking()V", 0);
    }
}
