package app.dialog;

import app.listener.OnHourListener;

/**
 * Forwards the picked position to the dialog's callback, then dismisses the dialog.
 */
public final class DialogSelectionListener implements OnHourListener {
    public final ListDialog dialog;

    public DialogSelectionListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onHourSelected(int position) {
        this.dialog.getCallback().onMinuteSelected(position);
        this.dialog.dismiss();
    }
}
