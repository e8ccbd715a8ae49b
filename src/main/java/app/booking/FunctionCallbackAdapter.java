package app.booking;

import app.listener.OnTriggerListener;

import util.collections.i_2;

/**
 * Each time onTriggered fires, it calls a() on the wrapped action, and it does so again on every
 * later trigger.
 */
public final class FunctionCallbackAdapter implements OnTriggerListener {
    public final m.f.a.a_2 action;

    public FunctionCallbackAdapter(m.f.a.a_2 action) {
        this.action = action;
    }

    @Override
    public final void onTriggered() {
        i_2.a(this.action.a(), "invoke(...)");
    }
}
