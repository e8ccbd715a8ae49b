/*
 * Handles a failed booking request from the reservation summary screen. onErrorResponse dismisses
 * the loading dialog and logs a booking-failed analytics event with the hotel's city and name. It
 * then shows a choice dialog whose message comes from the server's JSON body, a timeout text or a
 * generic booking error. The confirm button runs a retry object wrapped in CallbackRunner, and
 * each of the four cases passes its own retry class.
 */
package app.booking;

import android.app.Dialog;
import android.os.Bundle;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.model.HotelModel;
import app.booking.network.AnalyticsLoggerKt;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalbevo.timehotels.R;
import com.zalbevo.timehotels.RoomReservationSummary;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

public final class BookingErrorListener implements Response.ErrorListener {

    public final RoomReservationSummary summary;

    @Override
    public final void onErrorResponse(VolleyError error) {

        // Error response received from the server
        LoadingDialog loadingDialog = LoadingDialog.getInstance();

        if (loadingDialog != null)
            loadingDialog.dismiss();

        // The event bundle carries the city and hotel name, and both are put as null when the
        // summary has no hotel, so the event is still logged on every error.
        Bundle b = new Bundle();

        HotelModel hotel = summary.hotel;
        b.putString("city", hotel == null ? null : hotel.city);
        b.putString("hotel", hotel == null ? null : hotel.hotelName);

        AnalyticsLoggerKt.logEvent("bar_book_failed", b);

        Dialog bookingErrorDialog;

        // Only a status of 400 or more with a non-null body is read as a server message; every
        // other failure is split below into timeout or other.
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode >= 400
                && error.networkResponse.data != null) {

            try {
                // The body bytes are decoded as UTF-8 and must form a JSON object; a missing
                // "message" key yields an empty string, so the dialog then shows only the Retry
                // prompt.
                String data = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                JSONObject responseObject = new JSONObject(data);

                bookingErrorDialog = DialogHelper.createChoiceDialog(summary, true,
                        summary.getString(R.string.oops),
                        responseObject.optString("message") + "\n\nRetry?",
                        summary.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        summary.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new CallbackRunner(new RetryBookingOnServerError(summary)));

            } catch (Exception err) {

                // A body that is not valid JSON lands here and falls back to the generic booking
                // error text.
                err.printStackTrace();

                bookingErrorDialog = DialogHelper.createChoiceDialog(summary, true,
                        summary.getString(R.string.oops),
                        summary.getString(R.string.error_booking) + "\n\nRetry?",
                        summary.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        summary.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new CallbackRunner(new RetryBookingOnUnreadableError(summary)));
            }

        } else {
            if (error instanceof TimeoutError) {
                bookingErrorDialog = DialogHelper.createChoiceDialog(summary, true,
                        summary.getString(R.string.oops),
                        summary.getString(R.string.error_request_timeout) + "\n\nRetry?",
                        summary.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        summary.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new CallbackRunner(new RetryBookingOnTimeout(summary)));
            } else {
                // Catches a null error, a missing response, a status below 400 or a null body when
                // the error is not a timeout.
                bookingErrorDialog = DialogHelper.createChoiceDialog(summary, true,
                        summary.getString(R.string.oops), summary.getString(R.string.error_booking) + "\n\nRetry?",
                        summary.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        summary.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new CallbackRunner(new RetryBookingOnNetworkError(summary)));
            }
        }

        // Error dialog pops up to inform the user about the booking error

        bookingErrorDialog.show();
    }

    public BookingErrorListener(RoomReservationSummary summary) {

        this.summary = summary;
    }
}
