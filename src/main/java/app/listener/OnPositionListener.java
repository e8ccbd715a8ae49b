/*
 * Callback that receives the int position of a click.
 */
package app.listener;

public interface OnPositionListener {

    void onPositionClick(int position);

}
