package app.listener;

/**
 * Single-method interface taking the count, so it is a lambda target.
 */
public interface OnCountListener {
    void onCountChanged(int count);
}
