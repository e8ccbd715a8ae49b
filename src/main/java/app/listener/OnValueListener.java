package app.listener;

/**
 * Single int callback; any range check on value is left to implementers.
 */
public interface OnValueListener {

    void onValueChanged(int value);

}
