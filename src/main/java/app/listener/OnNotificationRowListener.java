package app.listener;

/**
 * Taps on a notification row: the row itself, or its close button after the row was removed;
 * both give the row's position.
 */
public interface OnNotificationRowListener {
    void onNotificationRowClicked(int position);
    void onNotificationClosed(int position);
}
