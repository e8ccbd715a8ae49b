package app.listener;

/**
 * Two methods, so a lambda cannot implement it; both take positions.
 */
public interface OnMoveListener {
    void onMovedFrom(int pos);
    void onMovedTo(int pos);
}
