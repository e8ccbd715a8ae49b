/*
 * Handles a failed Volley request for a HotelListAdapter. It closes the shared loading dialog,
 * picks an error text, and shows a choice dialog asking to retry, with a RetryCallback that holds
 * this handler as the confirm action. The text comes from the server's JSON body when the response
 * has a status of 400 or more and a body. Timeouts get their own text, and every other case gets
 * the general hotel data error, including a body that fails to parse. The host adapter and request
 * tag are handed on to the retry.
 */
package app.ui.adapters;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalbevo.timehotels.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

public final class NetworkErrorHandler implements Response.ErrorListener {
    public final String requestTag;
    public final HotelListAdapter host;

    public NetworkErrorHandler(HotelListAdapter hotelListAdapter, String str) {
        this.host = hotelListAdapter;
        this.requestTag = str;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The shared loading dialog may be null, so it is dismissed only when present, and always
        // before any error dialog is built.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // The server message is used only when a response exists with status 400 or higher and a
        // body. A null error, a missing response, a lower status or a null body all come in here.
        // For example, a 503 with a body goes on to the parse step, while a 302 with a body does
        // not.
        if (((error != null ? error.networkResponse : null) == null) || error.networkResponse.statusCode < 400 || error.networkResponse.data == null) {
            // A null error fails this instanceof test, so it gets the general text below, not the
            // timeout text.
            if (error instanceof TimeoutError) {
                // Button labels are upper-cased with Locale.ENGLISH so the casing does not depend
                // on the device locale; retry code 2 marks the timeout case.
                DialogHelper.createChoiceDialog(this.host.context, true,
                        host.context.getString(R.string.oops),
                        host.context.getString(R.string.error_request_timeout) +
                                "\n\nRetry?",
                        host.context.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        host.context.getString(R.string.yes)
                                .toUpperCase(Locale.ENGLISH),
                        null,
                        new RetryCallback(2, this))
                        .show();
                return;
            }
            // Any other failure without a usable error body shows the general text, tagged with
            // retry code 3.
            DialogHelper.createChoiceDialog(this.host.context, true,
                    host.context.getString(R.string.oops),
                    host.context.getString(R.string.error_explore_hotel_general_data) +
                            "\n\nRetry?",
                    host.context.getString(R.string.cancel)
                            .toUpperCase(Locale.ENGLISH),
                    host.context.getString(R.string.yes)
                            .toUpperCase(Locale.ENGLISH),
                    null,
                    new RetryCallback(3, this))
                    .show();
            return;
        }
        // The body is decoded as UTF-8 whatever the response headers say. optString gives empty
        // text when there is no message key, so the dialog then shows only the retry prompt. For
        // example, a body of {"message":"No rooms"} shows No rooms followed by the prompt.
        try {
            // The server's error body carries the message to show
            DialogHelper.createChoiceDialog(this.host.context, true,
                    host.context.getString(R.string.oops),
                    new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8))
                            .optString("message") +
                            "\n\nRetry?",
                    host.context.getString(R.string.cancel)
                            .toUpperCase(Locale.ENGLISH),
                    host.context.getString(R.string.yes)
                            .toUpperCase(Locale.ENGLISH),
                    null,
                    new RetryCallback(0, this))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            // Reached on any exception inside the try, such as a body that is not a JSON object;
            // it shows the general text with retry code 1.
            DialogHelper.createChoiceDialog(this.host.context, true,
                    host.context.getString(R.string.oops),
                    host.context.getString(R.string.error_explore_hotel_general_data) +
                            "\n\nRetry?",
                    host.context.getString(R.string.cancel)
                            .toUpperCase(Locale.ENGLISH),
                    host.context.getString(R.string.yes)
                            .toUpperCase(Locale.ENGLISH),
                    null,
                    new RetryCallback(1, this))
                    .show();
        }
    }
}
