/*
 * Closes a list dialog when a row is tapped, after first passing the row's position to that
 * dialog's callback.
 */
package app.dialog;

import app.listener.OnListRowClickListener;

public final class DialogSelectionListener implements OnListRowClickListener {
    public final ListDialog dialog;

    public DialogSelectionListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onListRowClicked(int position) {
        this.dialog.getCallback().onListItemPicked(position);
        this.dialog.dismiss();
    }
}
