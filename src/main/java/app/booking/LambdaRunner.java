/*
 * Adapts a Kotlin no-argument function to OnConfirmListener, running it on each confirm and
 * ignoring its return value.
 */
package app.booking;

import app.listener.OnConfirmListener;

public final class LambdaRunner implements OnConfirmListener {
	public LambdaRunner(kotlin.jvm.functions.Function0 action) {
		this.action = action;
	}
	
	public final kotlin.jvm.functions.Function0 action;
	
	@Override
	public final void onConfirm() {
		action.invoke();
	}
}
