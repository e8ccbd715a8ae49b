/*
 * Single-method callback for a dismissal that carries no arguments.
 */
package app.listener;

public interface OnDismissListener {
    void onDismiss();
}
