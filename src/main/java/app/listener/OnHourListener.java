package app.listener;

/**
 * Single int callback; no hour range is enforced by this interface.
 */
public interface OnHourListener {
    void onHourSelected(int hour);
}
