/*
 * Adapts a no-argument Kotlin function to OnConfirmListener: onConfirm invokes it and throws if
 * the result is null, so each action must return a value such as Unit.
 */
package app.booking;

import app.listener.OnConfirmListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonAction implements OnConfirmListener {

	public final Function0 action;

	public DialogButtonAction(Function0 action) {
		this.action = action;
	}

	@Override
	public final void onConfirm() {
		Object result = action.invoke();
		Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
	}
}
