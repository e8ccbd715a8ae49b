package app.booking;

import com.zalbevo.timehotels.BookARoom;

import util.collections.h_2;

/**
 * YES action for any other error. It reruns the availability request.
 */
public final class RetryUnknownErrorAction extends h_2 implements m.f.a.a_2<m.d> {

	public RetryUnknownErrorAction(BookARoom room) {
		super(0, room, BookARoom.class, "multipleAvailability", "multipleAvailability()V", 0);
	}

	@Override
	public final Object a() {
		BookARoom.requestAvailability((BookARoom) this.c);
		return m.d.a;
	}
}
