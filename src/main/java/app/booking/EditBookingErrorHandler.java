/*
 * Turns a failed booking-edit request into a retry prompt on the reservation summary screen. It
 * first dismisses any loading dialog, then picks the prompt text from the error: the server's JSON
 * "message" for a readable body with status 400 or more, a generic editing error for an unreadable
 * body or any other non-timeout failure, or a timeout text. Every branch offers cancel and yes
 * buttons, and yes runs a callback that calls modifyBooking on the same summary again.
 */
package app.booking;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.util.OutlineSupport;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.app.Dialog;

import com.zalbevo.timehotels.R;
import com.zalbevo.timehotels.RoomReservationSummary;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

public final class EditBookingErrorHandler implements Response.ErrorListener {
    public final RoomReservationSummary summary;

    public EditBookingErrorHandler(RoomReservationSummary summary) {
        this.summary = summary;
    }

    @Override
    public final void onErrorResponse(VolleyError err) {
        // The loading dialog is dismissed first so it does not stay on screen under the error
        // prompt; this step is skipped when getInstance returns null.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Dialog dialog;
        // The server's own message is tried only when networkResponse exists, its statusCode is at least 400 and
        // body bytes are present. Anything else gets the generic or timeout text.
        if (err != null && err.networkResponse != null && err.networkResponse.statusCode >= 400 && err.networkResponse.data != null) {
            try {
                byte[] data = err.networkResponse.data;
                Charset charset = StandardCharsets.UTF_8;
                // The body is decoded as UTF-8 and must parse as a JSON object: a 404 with
                // {"message":"Not found"} yields "Not found\n\nRetry?", while a non-JSON body such
                // as an HTML error page throws and lands in the catch below.
                JSONObject json = new JSONObject(new String(data, charset));
                String title = this.summary.getString(R.string.oops);
                // optString gives an empty string when the key is missing, so the prompt can then
                // read only the retry question.
                String message = json.optString("message") + "\n\nRetry?";
                // Upper-casing with Locale.ENGLISH keeps the button labels independent of the
                // device locale, for example the Turkish dotted and dotless i.
                String cancel = this.summary.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                String yes = this.summary.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                EditBookingRetryAction retry = new EditBookingRetryAction(this.summary);
                DialogHelper.createChoiceDialog(this.summary, true, title, message, cancel, yes, null,
                        new CallbackRunner(retry)).show();
                // This branch shows its own dialog and returns, because the shared dialog variable
                // is assigned only by the other branches.
                return;
            } catch (Exception e) {
                OutlineSupport.log(e, e);
                String title = this.summary.getString(R.string.oops);
                String message = this.summary.getString(R.string.error_editing_booking) + "\n\nRetry?";
                String cancel = this.summary.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                String yes = this.summary.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                EditBookingRetryOnUnreadableError retry = new EditBookingRetryOnUnreadableError(this.summary);
                dialog = DialogHelper.createChoiceDialog(this.summary, true, title, message, cancel, yes, null,
                        new CallbackRunner(retry));
            }
        } else if (!(err instanceof TimeoutError)) {
            // A null err also lands here, since null is never an instance of TimeoutError.
            String title = this.summary.getString(R.string.oops);
            String message = this.summary.getString(R.string.error_editing_booking) + "\n\nRetry?";
            String cancel = this.summary.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
            String yes = this.summary.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
            EditBookingRetryOnNetworkError retry = new EditBookingRetryOnNetworkError(this.summary);
            dialog = DialogHelper.createChoiceDialog(this.summary, true, title, message, cancel, yes, null,
                    new CallbackRunner(retry));
        } else {
            // Request timed out
            String title = this.summary.getString(R.string.oops);
            String message = this.summary.getString(R.string.error_request_timeout) + "\n\nRetry?";
            String cancel = this.summary.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
            String yes = this.summary.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
            EditBookingRetryOnTimeout retry = new EditBookingRetryOnTimeout(this.summary);
            dialog = DialogHelper.createChoiceDialog(this.summary, true, title, message, cancel, yes, null,
                    new CallbackRunner(retry));
        }

        // Reached only from the catch, non-timeout and timeout branches, each of which assigns
        // dialog before getting here.
        dialog.show();
    }
}
