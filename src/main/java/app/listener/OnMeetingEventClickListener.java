package app.listener;

/**
 * A meeting or event in the list was tapped; position is its index in the list.
 */
public interface OnMeetingEventClickListener {

    void onMeetingEventClicked(int position);

}
