package app.listener;

/**
 * Single-method interface, so callers can pass a lambda taking the index.
 */
public interface OnIndexChangeListener {
    void onIndexChanged(int index);
}
