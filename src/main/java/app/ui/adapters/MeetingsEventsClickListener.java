package app.ui.adapters;

import android.view.View;

public final class MeetingsEventsClickListener implements View.OnClickListener {

    public final MeetingsEventsAdapter adapter;
    public final int position;

    public MeetingsEventsClickListener(MeetingsEventsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Passes the position captured at bind time to onMeetingEventClicked. The callback must not be
        // null.
        this.adapter.callback.onMeetingEventClicked(position);
    }
}
