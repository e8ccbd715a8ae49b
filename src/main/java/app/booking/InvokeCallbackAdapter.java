package app.booking;

import app.listener.OnConfirmListener;

import util.collections.i_2;

/**
 * Each time onConfirm fires, it calls a() on the wrapped action, and it does so again on every
 * later confirmation.
 */
public final class InvokeCallbackAdapter implements OnConfirmListener {
    public final m.f.a.a_2 action;

    public InvokeCallbackAdapter(m.f.a.a_2 action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        i_2.a(this.action.a(), "invoke(...)");
    }
}
