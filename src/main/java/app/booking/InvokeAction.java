/*
 * Confirm listener that runs a stored Kotlin zero-argument function on every onConfirm call and
 * discards its return value, letting a lambda stand in for an OnConfirmListener.
 */
package app.booking;

import app.listener.OnConfirmListener;

import kotlin.jvm.functions.Function0;

public final class InvokeAction implements OnConfirmListener {

    public final Function0 action;

    public InvokeAction(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        action.invoke();
    }
}
