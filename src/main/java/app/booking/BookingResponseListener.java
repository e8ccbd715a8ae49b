/*
 * Handles the booking request's response string by dismissing the loading dialog, parsing the JSON
 * and choosing one of three outcomes. On success, a notice dialog lists the reservation ids and a
 * "bar_book_success" analytics event records the city, hotel, rooms and rates from the shared
 * RoomReservationSummary. If any error code falls in 800-809, no dialog is shown; instead a token
 * request is queued whose callback is a SummaryRefreshListener wrapping this listener. Any other
 * failure, an empty response or an exception shows an "oops" dialog and logs "bar_book_failed"
 * with the city and hotel only.
 */
package app.booking;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.model.HotelModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.ApiRequest;
import app.booking.network.AuthErrorListener;
import app.booking.network.TokenResponseListener;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zalbevo.timehotels.R;
import com.zalbevo.timehotels.RoomReservationSummary;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ObjectRefreshRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookingResponseListener<T> implements Response.Listener {

    /**
     * Screen that serves as the context for dialogs, strings and the request queue, and supplies
     * the hotel and room data for analytics.
     */
    public final RoomReservationSummary summary;

    @Override
    public void onResponse(Object o) {
        // The cast sits outside the try block, so a response that is not a String throws to the
        // caller instead of reaching the error dialog.
        String response = (String) o;

        // Response received from the server
        LoadingDialog loadingDialog = LoadingDialog.getInstance();

        // When getInstance returns null, dismissal is skipped and parsing continues.
        if (loadingDialog != null)
            loadingDialog.dismiss();

        try {

            // A null or empty body takes the else branch at the end and shows the generic booking
            // error.
            if (!TextUtils.isEmpty(response)) {

                JSONObject resp = new JSONObject(response);

                // Success needs both the success check and a "data" key; without either, the
                // response is read as a failure and its "errors" array is inspected.
                if (ThemeUtils.isSuccess(resp) && resp.has("data")) {

                    // True only when data holds a non-empty reservationResponses array; it selects
                    // the dialog that lists booking ids.
                    boolean shouldSkipReservationListLookup = false;

                    if (resp.getJSONObject("data").has("reservationResponses")) {
                        if (resp.getJSONObject("data").getJSONArray("reservationResponses").length() > 0)
                            shouldSkipReservationListLookup = true;
                    }

                    Dialog confirmationDialog;

                    if (shouldSkipReservationListLookup) {

                        //Reservations list
                        JSONArray reservationsArray = resp.getJSONObject("data").getJSONArray("reservationResponses");
                        int numberOfReservations = reservationsArray.length();

                        // Ids are joined with ", "; for example, uniqueIds "A1" and "B2" give "A1,
                        // B2", and optString adds an empty string for a reservation with no
                        // uniqueId.
                        String bookingIds = "";
                        for (int i = 0; i < numberOfReservations; ++i) {
                            if (i != 0) {
                                bookingIds += ", ";
                            }

                            JSONObject reservation = reservationsArray.getJSONObject(i);
                            bookingIds += reservation.optString("uniqueId");
                        }

                        // Exactly one reservation uses the singular message and passes 0 to
                        // ObjectRefreshRunnable; two or more use the plural message and pass 1.
                        if (reservationsArray.length() == 1) {

                            confirmationDialog = DialogHelper.createNoticeDialog(summary, true,
                                    summary.getString(R.string.hurray),
                                    summary.getString(R.string.success_booking_complete_single,
                                            bookingIds), summary.getString(R.string.ok).toUpperCase(Locale.ENGLISH), new ObjectRefreshRunnable(0, BookingResponseListener.this));

                        } else {


                            confirmationDialog = DialogHelper.createNoticeDialog(summary, true,
                                    summary.getString(R.string.hurray),
                                    summary.getString(R.string.success_booking_complete_plural,
                                            bookingIds), summary.getString(R.string.ok).toUpperCase(Locale.ENGLISH), new ObjectRefreshRunnable(1, BookingResponseListener.this));
                        }
                    } else {

                        // Data without reservation ids still counts as success, but it shows the
                        // fallback message and attaches no action to OK.
                        confirmationDialog = DialogHelper.createNoticeDialog(summary, true, summary.getString(R.string.hurray), summary.getString(R.string.success_booking_complete_backup),
                                summary.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);
                    }

                    confirmationDialog.show();

                    // Analytics parameters for the booking
                    Bundle b = new Bundle();

                    // A null hotel logs null city and hotel values instead of throwing.
                    HotelModel hotel = summary.hotel;
                    b.putString("city", hotel == null ? null : hotel.city);
                    b.putString("hotel", hotel == null ? null : hotel.hotelName);

                    String room = "";

                    // k counts rooms, not written names, so a room with no selectedRoom still gets
                    // a separator; rooms "Deluxe - DLX" then null give "Deluxe - DLX | ".
                    int k = 0;
                    Iterable<RoomReservationModel> roomReservationModelList = summary.rooms;

                    for (RoomReservationModel roomReservationModel : roomReservationModelList) {

                        if (k != 0)
                            room += " | ";

                        if (roomReservationModel.selectedRoom != null)
                            room += roomReservationModel.selectedRoom.roomName + " - " + roomReservationModel.selectedRoom.roomCode;

                        k++;
                    }

                    String rate = "";

                    // Rates are joined the same way; two rates "Flex - FLX" and "Saver - SVR" give
                    // "Flex - FLX | Saver - SVR".
                    int j = 0;

                    roomReservationModelList = summary.rooms;

                    for (RoomReservationModel roomReservationModel : roomReservationModelList) {

                        if (j != 0)
                            rate += " | ";

                        if (roomReservationModel.selectedRate != null)
                            rate += roomReservationModel.selectedRate.rateName +
                                    " - " + roomReservationModel.selectedRate.rateCode;

                        j++;
                    }

                    b.putString("room",
                            room);

                    b.putString("rate",
                            rate);


                    b.putString("content_type", "RoomBooking");

                    AnalyticsLoggerKt.logEvent("bar_book_success", b);
                } else {

                    // The list starts with the top-level statusCode (0 if absent), followed by
                    // each error's errorCode; a missing "errors" array throws JSONException, which
                    // ends in the generic error dialog from the catch block.
                    ArrayList<Integer> errorCodes = new ArrayList<>();
                    errorCodes.add(resp.optInt("statusCode"));

                    int errSize = resp.getJSONArray("errors").length();

                    for(int i = 0; i < errSize; ++i) {
                        errorCodes.add(resp.getJSONArray("errors").getJSONObject(i).optInt("errorCode"));
                    }

                    boolean isTokenError = false;

                    // Codes 800-809 lead to a token refresh instead of an error dialog
                    for(int i = 800; i < 810; ++i) {
                        if(errorCodes.contains(i)) {
                            isTokenError = true;
                            break;
                        }
                    }

                    if(isTokenError) {

                        // This path shows no dialog and logs no analytics event; the outcome is
                        // left to SummaryRefreshListener, which gets this listener so the booking
                        // can be retried after the token request.
                        RoomReservationSummary ctx = summary;
                        String customerId = "kioskOWS";
                        SummaryRefreshListener callback = new SummaryRefreshListener(BookingResponseListener.this);
                        TokenResponseListener responseListener = new TokenResponseListener<>(callback, ctx);
                        AuthErrorListener errorListener = new AuthErrorListener(ctx);

                        Request<?> apiRequest = new ApiRequest(customerId, callback, ctx,
                                "application/json; charset=UTF-8", customerId, 1,
                                "https://apps.hotel-booking.example/ncs/token/generateToken",
                                responseListener, errorListener);

                        // Volley retry policy: 15000 ms initial timeout, one retry, backoff
                        // multiplier 1.0, so the retry waits the same 15000 ms.
                        apiRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

                        RequestManager requestManager = RequestManager.getInstance();
                        // If no RequestManager instance exists, the token request is never queued
                        // and the user sees nothing further.
                        if (requestManager != null) {
                            requestManager.add(ctx,
                                    apiRequest,
                                    false, "TAG_NCS_GENERATE_TOKEN", "10062");
                        }

                    } else {


                        // The dialog text is built by extractErrorMessages from the server's own
                        // error entries.
                        Dialog errorDialog = DialogHelper.createNoticeDialog(summary, true,
                                summary.getString(R.string.oops), ThemeUtils.extractErrorMessages(resp),
                                summary.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);

                        errorDialog.show();

                        Bundle b = new Bundle();

                        HotelModel hotel = summary.hotel;
                        b.putString("city", hotel == null ? null : hotel.city);
                        b.putString("hotel", hotel == null ? null : hotel.hotelName);

                        AnalyticsLoggerKt.logEvent("bar_book_failed", b);

                    }
                }
            } else {

                Dialog errorDialog = DialogHelper.createNoticeDialog(summary, true,
                        summary.getString(R.string.oops), summary.getString(R.string.error_booking),
                        summary.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);

                errorDialog.show();

                Bundle b = new Bundle();

                HotelModel hotel = summary.hotel;
                b.putString("city", hotel == null ? null : hotel.city);
                b.putString("hotel", hotel == null ? null : hotel.hotelName);

                AnalyticsLoggerKt.logEvent("bar_book_failed", b);
            }
        } catch (Exception err) {

            // Catches JSON parsing errors and any other exception thrown inside the try, then
            // falls back to the same generic error dialog and failure event.
            err.printStackTrace();

            Dialog errorDialog = DialogHelper.createNoticeDialog(summary, true,
                    summary.getString(R.string.oops), summary.getString(R.string.error_booking),
                    summary.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);

            errorDialog.show();

            Bundle b = new Bundle();

            HotelModel hotel = summary.hotel;
            b.putString("city", hotel == null ? null : hotel.city);
            b.putString("hotel", hotel == null ? null : hotel.hotelName);

            AnalyticsLoggerKt.logEvent("bar_book_failed", b);
        }

    }

    public BookingResponseListener(RoomReservationSummary summary) {

        this.summary = summary;
    }
}
