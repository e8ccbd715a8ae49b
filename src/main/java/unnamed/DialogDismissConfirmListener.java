/*
 * Handles a click by dismissing the stored dialog and then notifying an optional callback, whose
 * interface depends on kind. Neither stored object is type-checked until the click arrives.
 */
package unnamed;

import app.listener.OnConfirmListener;
import app.listener.OnTriggerListener;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissConfirmListener implements View.OnClickListener {
    public final int kind;
    public final Object dialog;
    public final Object callback;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 needs an OnTriggerListener and kind 1 an OnConfirmListener; with a null
            // callback the dialog is still dismissed and nothing else runs.
            case 0: {
                ((Dialog)this.dialog).dismiss();
                OnTriggerListener triggerListener = (OnTriggerListener)this.callback;
                if (triggerListener == null) return;
                triggerListener.onTriggered();
                return;
            }
            case 1: {
                ((Dialog)this.dialog).dismiss();
                OnConfirmListener confirmListener = (OnConfirmListener)this.callback;
                if (confirmListener == null) return;
                confirmListener.onConfirm();
                return;
            }
        }
        // Any kind besides 0 and 1 throws a NullPointerException here.
        throw null;
    }

    public DialogDismissConfirmListener(int kind, Object dialog, Object callback) {
        this.kind = kind;
        this.dialog = dialog;
        this.callback = callback;
    }
}
