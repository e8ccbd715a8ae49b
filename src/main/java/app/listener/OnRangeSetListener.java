package app.listener;

/**
 * Both bounds in one call; nothing enforces min not exceeding max.
 */
public interface OnRangeSetListener {

    void onRangeSet(int min, int max);

}
