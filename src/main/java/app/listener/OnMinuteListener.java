package app.listener;

/**
 * Single int callback; the minute value's range is not checked here.
 */
public interface OnMinuteListener {
    void onMinuteSelected(int minutes);
}
