/*
 * Dismisses the given dialog when the view is clicked, then notifies the callback if one was
 * supplied. The callback is optional, and null is simply skipped.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.listener.OnDismissListener;

public final class DismissAndCallbackClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final OnDismissListener callback;

    public DismissAndCallbackClickListener(Dialog dialog, OnDismissListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal happens before the callback, so the callback runs with the dialog already
        // being closed.
        this.dialog.dismiss();
        OnDismissListener callback = this.callback;
        if (callback != null) {
            callback.onDismiss();
        }

    }
}
