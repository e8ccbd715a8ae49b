/*
 * Single-method callback for an action that carries no arguments.
 */
package app.listener;

public interface OnActionListener {
    void onAction();
}
