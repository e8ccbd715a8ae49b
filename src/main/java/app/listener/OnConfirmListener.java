/*
 * Single-method callback for a confirmation that carries no data.
 */
package app.listener;

public interface OnConfirmListener {
    void onConfirm();
}
