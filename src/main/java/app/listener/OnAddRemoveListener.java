package app.listener;

/**
 * Two methods, so no lambda; add and remove both receive an offset.
 */
public interface OnAddRemoveListener {
    void onAdded(int offset);
    void onRemoved(int offset);
}
