/*
 * Callback that receives a picked value as an int.
 */
package app.listener;

public interface OnPickListener {
    void onPicked(int value);
}
