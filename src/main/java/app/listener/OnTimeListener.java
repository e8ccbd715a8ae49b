package app.listener;

/**
 * Single int callback; this interface fixes no unit for time.
 */
public interface OnTimeListener {
    void onTimeChanged(int time);
}
