package app.booking;

import app.listener.OnTriggerListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each time onTriggered fires, it calls invoke() on the wrapped action, and it does so again on every
 * later trigger.
 */
public final class FunctionCallbackAdapter implements OnTriggerListener {
    public final Function0 action;

    public FunctionCallbackAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onTriggered() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
