package app.booking;

import app.listener.OnConfirmListener;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a Kotlin Function0 to OnConfirmListener; the function's return value is discarded.
 */
public final class CallbackRunner implements OnConfirmListener {
    public final Function0 callback;

    @Override
    public final void onConfirm() {
        callback.invoke();
    }

    /**
     * Runs the wrapped function when the listener is confirmed.
     */
    public CallbackRunner(Function0 callback) {
        this.callback = callback;
    }
}
