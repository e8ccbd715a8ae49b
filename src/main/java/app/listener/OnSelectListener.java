/*
 * Callback that receives the selected position as an int.
 */
package app.listener;

public interface OnSelectListener {
    void onSelect(int position);
}
