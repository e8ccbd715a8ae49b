package app.booking;

import app.listener.OnNameListener;

import com.zalbevo.timehotels.RoomReservationSummary;

public final class ReservationRetryCallback implements OnNameListener {
	public ReservationRetryCallback(ReservationEditListener listener) {
		this.listener = listener;
	}
	
	public final ReservationEditListener listener;
	
	/**
	 * Called after token generation; ignores the string and resends the booking change.
	 */
	@Override
	public void onNameChanged(String str) {
		RoomReservationSummary.modifyBooking(listener.summary);
	}
}
