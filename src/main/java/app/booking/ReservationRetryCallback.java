package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.RoomReservationSummary;

public final class ReservationRetryCallback implements OnTokenIssuedListener {
	public ReservationRetryCallback(ReservationEditListener listener) {
		this.listener = listener;
	}
	
	public final ReservationEditListener listener;
	
	/**
	 * Called after token generation; ignores the string and resends the booking change.
	 */
	@Override
	public void onTokenIssued(String str) {
		RoomReservationSummary.modifyBooking(listener.summary);
	}
}
