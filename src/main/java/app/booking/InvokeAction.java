package app.booking;

import app.listener.OnConfirmListener;

public final class InvokeAction implements OnConfirmListener {

    public final m.f.a.a_2 action;

    public InvokeAction(m.f.a.a_2 action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        // Confirming runs the held action, and a null action throws here.
        action.a();
    }
}
