package app.listener;

/**
 * A time was picked: the hour of the day and the minute.
 */
public interface OnTimePickListener {

    void onTimePicked(int hour, int minute);

}
