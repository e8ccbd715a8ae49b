/*
 * Turns a failed availability request from a BookARoom screen into a retry prompt. onErrorResponse
 * first dismisses the loading dialog, then picks the message: the server's JSON message for a
 * status of 400 or more with a body, a timeout text for TimeoutError, and a generic availability
 * error otherwise. Each branch builds a choice dialog with upper-cased Cancel and Yes labels. Its
 * confirm action is wrapped in DialogButtonAction and calls requestAvailability on the same screen
 * again.
 */
package app.booking;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.util.OutlineSupport;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.app.Dialog;

import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.R;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class AvailabilityErrorListener implements Response.ErrorListener {

	public final BookARoom room;

	public AvailabilityErrorListener(BookARoom room) {
		this.room = room;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Dialog dialog;
		// getInstance may return null, so the loading dialog is dismissed only when present, and
		// this happens before any error dialog is built.
		LoadingDialog loadingDialog = LoadingDialog.getInstance();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The server's message is used only when the status code is at least 400 and the body is
		// non-null. Those bytes must parse as a JSON object, otherwise the catch falls back to the
		// generic text. A missing "message" leaves only "\n\nRetry?".
		if (error != null && error.networkResponse != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
			try {
				byte[] _rawError = error.networkResponse.data;
				Charset charset = StandardCharsets.UTF_8;
				Intrinsics.checkNotNullExpressionValue((Object) charset, "StandardCharsets.UTF_8");
				JSONObject errorBody = new JSONObject(new String(_rawError, charset));
				dialog = DialogHelper.createChoiceDialog(room, true, room.getString(R.string.oops),
						errorBody.optString("message") + "\n\nRetry?",
						room.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
						room.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
						new DialogButtonAction(new RetryNetworkErrorAction(room)));
			} catch (Exception e) {
				// Reached when the body is not a JSON object, for example an HTML error page, so
				// the generic availability text replaces the server message.
				OutlineSupport.log(e, e);
				dialog = DialogHelper.createChoiceDialog(room, true, room.getString(R.string.oops),
						room.getString(R.string.error_city_availability) + "\n\nRetry?",
						room.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
						room.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
						new DialogButtonAction(new RetryServerErrorAction(room)));
			}
		} else if (error instanceof TimeoutError) {
			// Only reached when there is no usable error body, so an error that carried a status
			// of 400 or more and a body would take the first branch even if it were a timeout.
			dialog = DialogHelper.createChoiceDialog(room, true, room.getString(R.string.oops),
					room.getString(R.string.error_request_timeout) + "\n\nRetry?",
					room.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
					room.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
					new DialogButtonAction(new RetryTimeoutAction(room)));
		} else {
			// Covers a null error, a missing response, a status below 400 and a null body.
			dialog = DialogHelper.createChoiceDialog(room, true, room.getString(R.string.oops),
					room.getString(R.string.error_city_availability) + "\n\nRetry?",
					room.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
					room.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
					new DialogButtonAction(new RetryUnknownErrorAction(room)));
		}
		dialog.show();
	}
}
