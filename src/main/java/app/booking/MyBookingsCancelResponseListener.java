/*
 * Reacts to a failed booking cancellation request from Volley by dismissing the loading dialog and
 * showing a choice dialog that offers a retry. The message depends on the error. An HTTP status of
 * 400 or above with a body shows the server's JSON message, a TimeoutError shows the timeout text,
 * and anything else shows the generic cancel error. Each dialog carries a
 * MyBookingsCancelRetryAction built with this listener and a code from 0 to 3, and that action
 * cancels the same booking again through MyBookings.
 */
package app.booking;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.booking.model.BookingModel;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import app.util.OutlineSupport;

import com.zalbevo.timehotels.MyBookings;
import com.zalbevo.timehotels.R;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

public final class MyBookingsCancelResponseListener implements Response.ErrorListener {

    /**
     * These fields are public so MyBookingsCancelRetryAction can read the activity and booking
     * back when retrying.
     */
    public final MyBookings bookings;
    public final BookingModel booking;

    public MyBookingsCancelResponseListener(MyBookings bookings, BookingModel booking) {
        this.bookings = bookings;
        this.booking = booking;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) loadingDialog.dismiss();
        // Prefer the server's own message when the error response carries a body
        if ((error != null ? error.networkResponse : null) != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
            try {
                byte[] data = error.networkResponse.data;
                Charset charset = StandardCharsets.UTF_8;
                // The body is decoded as UTF-8. If it is not valid JSON, the constructor throws
                // and the catch shows the generic cancel text with code 1.
                JSONObject jsonObject = new JSONObject(new String(data, charset));
                // optString returns an empty string when message is missing, so the dialog then
                // opens with only the Retry prompt.
                DialogHelper.createChoiceDialog(
                        bookings,
                        true,
                        bookings.getString(R.string.oops),
                        jsonObject.optString("message") + "\n\nRetry?",
                        bookings.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        bookings.getString(R.string.yes).toUpperCase(Locale.ENGLISH),
                        null,
                        new MyBookingsCancelRetryAction(0, this)
                ).show();
            } catch (Exception e) {
                OutlineSupport.log(e, e);
                DialogHelper.createChoiceDialog(
                        bookings,
                        true,
                        bookings.getString(R.string.oops),
                        bookings.getString(R.string.error_cancel_booking) + "\n\nRetry?",
                        bookings.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        bookings.getString(R.string.yes).toUpperCase(Locale.ENGLISH),
                        null,
                        new MyBookingsCancelRetryAction(1, this)
                ).show();
            }
        } else if (error instanceof TimeoutError) {
            // Timeout errors get the timeout text rather than the cancel error.
            DialogHelper.createChoiceDialog(
                    bookings,
                    true,
                    bookings.getString(R.string.oops),
                    bookings.getString(R.string.error_request_timeout) + "\n\nRetry?",
                    bookings.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                    bookings.getString(R.string.yes).toUpperCase(Locale.ENGLISH),
                    null,
                    new MyBookingsCancelRetryAction(2, this)
            ).show();
        } else {
            // Code 3 marks this fallback. All four codes retry the same way, so the code only
            // records which dialog was shown.
            DialogHelper.createChoiceDialog(
                    bookings,
                    true,
                    bookings.getString(R.string.oops),
                    bookings.getString(R.string.error_cancel_booking) + "\n\nRetry?",
                    bookings.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                    bookings.getString(R.string.yes).toUpperCase(Locale.ENGLISH),
                    null,
                    new MyBookingsCancelRetryAction(3, this)
            ).show();
        }
    }
}
