package app.booking;

import app.listener.OnConfirmListener;

/**
 * Adapts a stored action to a confirm callback; each confirm runs it.
 */
public final class LambdaRunner implements OnConfirmListener {
	public LambdaRunner(m.f.a.a_2 action) {
		this.action = action;
	}
	
	public final m.f.a.a_2 action;
	
	@Override
	public final void onConfirm() {
		action.a();
	}
}
