package app.booking;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import a.c.b.r;
import a.c.b.v;
import a.c.b.w;

import android.app.Dialog;

import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.R;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import util.collections.i_2;

import org.json.JSONObject;

/**
 * Error callback for the availability request. It dismisses the loading dialog and shows a retry
 * dialog whose text depends on the failure. YES reruns the availability request.
 */
public final class BookingErrorListener implements r.a_2 {

	public final BookARoom room;

	public BookingErrorListener(BookARoom room) {
		this.room = room;
	}

	@Override
	public final void a(w error) {
		Dialog dialog;
		LoadingDialog loadingDialog = LoadingDialog.Holder.get();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The server's message is used only when error.b.a is at least 400 and error.b.b is
		// non-null. Those bytes must parse as a JSON object, otherwise the catch falls back to the
		// generic text. A missing "message" leaves only "\n\nRetry?".
		if (error != null && error.b != null && error.b.a >= 400 && error.b.b != null) {
			try {
				byte[] _rawError = error.b.b;
				Charset charset = StandardCharsets.UTF_8;
				i_2.a((Object) charset, "StandardCharsets.UTF_8");
				JSONObject errorBody = new JSONObject(new String(_rawError, charset));
				dialog = DialogHelper.createChoiceDialog(room, true, room.getString(R.string.oops),
						errorBody.optString("message") + "\n\nRetry?",
						room.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
						room.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
						new DialogButtonAction(new RetryNetworkErrorAction(room)));
			} catch (Exception e) {
				a.c.a.a.a_2.a(e, e);
				dialog = DialogHelper.createChoiceDialog(room, true, room.getString(R.string.oops),
						room.getString(R.string.error_city_availability) + "\n\nRetry?",
						room.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
						room.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
						new DialogButtonAction(new RetryServerErrorAction(room)));
			}
		} else if (error instanceof v) {
			dialog = DialogHelper.createChoiceDialog(room, true, room.getString(R.string.oops),
					room.getString(R.string.error_request_timeout) + "\n\nRetry?",
					room.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
					room.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
					new DialogButtonAction(new RetryTimeoutAction(room)));
		} else {
			dialog = DialogHelper.createChoiceDialog(room, true, room.getString(R.string.oops),
					room.getString(R.string.error_city_availability) + "\n\nRetry?",
					room.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
					room.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
					new DialogButtonAction(new RetryUnknownErrorAction(room)));
		}
		dialog.show();
	}
}
