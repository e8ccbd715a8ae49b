/*
 * Function object for AvailabilityErrorListener's fallback case, reached with no usable response:
 * invoke reruns BookARoom.requestAvailability on the stored screen and returns Unit for
 * DialogButtonAction.
 */
package app.booking;

import com.zalbevo.timehotels.BookARoom;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryUnknownErrorAction extends FunctionReferenceImpl implements Function0 {

	public RetryUnknownErrorAction(BookARoom room) {
		super(0, room, BookARoom.class, "multipleAvailability", "multipleAvailability()V", 0);
	}

	@Override
	public final Unit invoke() {
		BookARoom.requestAvailability((BookARoom) this.receiver);
		return Unit.INSTANCE;
	}
}
