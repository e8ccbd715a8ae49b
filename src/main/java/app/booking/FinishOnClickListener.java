/*
 * Click handler that closes the given MeetingsEvents activity by calling finish when the attached
 * view is clicked.
 */
package app.booking;

import android.view.View;

import com.zalbevo.timehotels.MeetingsEvents;

public final class FinishOnClickListener implements View.OnClickListener {
	public FinishOnClickListener(MeetingsEvents meetingsEvents) {
		this.meetingsEvents = meetingsEvents;
	}
	
	public final MeetingsEvents meetingsEvents;
	
	@Override
	public final void onClick(View view) {
		meetingsEvents.finish();
	}
}
