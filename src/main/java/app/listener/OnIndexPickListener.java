/*
 * Callback that receives a picked index as an int.
 */
package app.listener;

public interface OnIndexPickListener {
    void onIndexPicked(int index);
}
