package app.listener;

/**
 * Single String callback usable as a lambda; null is not excluded.
 */
public interface OnNameListener {

    void onNameChanged(String name);

}
