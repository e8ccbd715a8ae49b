package app.booking;

import app.listener.OnConfirmListener;

import util.collections.i_2;

/**
 * Dialog confirm handler that runs the wrapped action and discards its result.
 */
public final class DialogButtonAction implements OnConfirmListener {

	public final m.f.a.a_2 action;

	public DialogButtonAction(m.f.a.a_2 action) {
		this.action = action;
	}

	@Override
	public final void onConfirm() {
		Object result = action.a();
		i_2.a(result, "invoke(...)");
	}
}
