package app.listener;

/**
 * Receives both bounds at once; nothing here enforces min before max.
 */
public interface OnRangeListener {

    void onRangeChanged(int min, int max);

}
