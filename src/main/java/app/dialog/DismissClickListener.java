/*
 * Click handler that closes its dialog and then calls the optional dismiss callback, skipping the
 * call when the callback is null.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.listener.OnDismissListener;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final OnDismissListener callback;

    public DismissClickListener(Dialog dialog, OnDismissListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The order matters: dismiss first, then the callback.
        this.dialog.dismiss();
        OnDismissListener callback = this.callback;
        if (callback != null) {
            callback.onDismiss();
        }

    }
}
