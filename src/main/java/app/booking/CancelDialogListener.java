/*
 * Shared, stateless dialog button handler that cancels the clicked dialog, whichever button was
 * pressed; reuse the static instance.
 */
package app.booking;

import android.content.DialogInterface;

@SuppressWarnings("Convert2Lambda")
public final class CancelDialogListener implements DialogInterface.OnClickListener {
	public final static CancelDialogListener instance = new CancelDialogListener();
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
