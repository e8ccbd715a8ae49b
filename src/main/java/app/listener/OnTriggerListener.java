/*
 * Single-method callback for a trigger event that carries no arguments.
 */
package app.listener;

public interface OnTriggerListener {

    void onTriggered();
}
