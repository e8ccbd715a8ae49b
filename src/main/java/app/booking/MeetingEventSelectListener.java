/*
 * Opens the SingleMeetingEvent screen for a tapped meeting or event. It passes the item at the
 * tapped index from the held list as a Parcelable extra named "meetingEvent".
 */
package app.booking;

import app.listener.OnMeetingEventClickListener;

import android.content.Intent;
import android.os.Parcelable;

import com.zalbevo.timehotels.MeetingsEvents;
import com.zalbevo.timehotels.SingleMeetingEvent;

import java.util.ArrayList;

public final class MeetingEventSelectListener implements OnMeetingEventClickListener {
	public MeetingEventSelectListener(MeetingsEvents meetingsEvents, ArrayList list) {
		this.events = meetingsEvents;
		this.meetingEvents = list;
	}
	
	public final MeetingsEvents events;
	public final ArrayList meetingEvents;
	
	@Override
	public void onMeetingEventClicked(int offset) {
		Intent intent = new Intent(events, SingleMeetingEvent.class);
		// offset must be a valid index into the list, and its items must be Parcelable, or this
		// cast throws ClassCastException.
		intent.putExtra("meetingEvent", (Parcelable) meetingEvents.get(offset));
		events.startActivity(intent);
	}
}
