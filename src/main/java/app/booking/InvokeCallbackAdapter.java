package app.booking;

import app.listener.OnConfirmListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each time onConfirm fires, it calls invoke() on the wrapped action, and it does so again on every
 * later confirmation.
 */
public final class InvokeCallbackAdapter implements OnConfirmListener {
    public final Function0 action;

    public InvokeCallbackAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
