/*
 * Handles a failed Volley request: it dismisses the shared loading dialog if one exists, then
 * shows a choice dialog whose confirm button is a RetryAction pointing back here. The text depends
 * on the failure: the server's JSON "message" for an HTTP error with a body, the timeout text for
 * a TimeoutError, and a general error text otherwise.
 */
package app.ui.adapters;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalbevo.timehotels.R;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Every dialog it shows offers a retry that calls AllHotelListAdapter.fetchTermsAndConditions again
 * with the same owner and id.
 */
public final class RetryErrorListener implements Response.ErrorListener {

    public final AllHotelListAdapter owner;
    public final String id;

    public RetryErrorListener(AllHotelListAdapter owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LoadingDialog dialog = LoadingDialog.getInstance();
        if (dialog != null) {
            dialog.dismiss();
        }

        // Only a response with status 400 or above and a body is parsed; a null error, a missing
        // response or a lower status falls through to the timeout or general message.
        if ((error != null ? error.networkResponse : null) != null && error.networkResponse.statusCode >= HttpURLConnection.HTTP_BAD_REQUEST && error.networkResponse.data != null) {
            try {
                // The body is decoded as UTF-8 JSON, and optString yields an empty string when
                // "message" is absent, so a body of {"message":"Not found"} shows "Not found"
                // followed by the retry prompt.
                JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                // The button labels are upper-cased with Locale.ENGLISH so the result does not
                // depend on the device's own casing rules.
                DialogHelper.createChoiceDialog(owner.context, true, owner.context.getString(R.string.oops),
                        jsonObject.optString("message") + "\n\nRetry?", owner.context.getString(R.string.cancel)
                        .toUpperCase(Locale.ENGLISH), owner.context.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new RetryAction(0, this)).show();
            } catch (Exception exception) {
                // A body that is not JSON, such as an HTML error page, lands here and gets the
                // general error text instead.
                exception.printStackTrace();
                DialogHelper.createChoiceDialog(owner.context, true, owner.context.getString(R.string.oops),
                        owner.context.getString(R.string.error_explore_hotel_general_data) + "\n\nRetry?", owner.context.getString(R.string.cancel)
                        .toUpperCase(Locale.ENGLISH), owner.context.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new RetryAction(1, this)).show();
            }
        } else {
            // A null error also reaches this branch and, not being a TimeoutError, gets the
            // general message.
            if (error instanceof TimeoutError) {
                DialogHelper.createChoiceDialog(owner.context, true, owner.context.getString(R.string.oops),
                        owner.context.getString(R.string.error_request_timeout) + "\n\nRetry?", owner.context.getString(R.string.cancel)
                        .toUpperCase(Locale.ENGLISH), owner.context.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new RetryAction(2, this)).show();
            } else {
                DialogHelper.createChoiceDialog(owner.context, true, owner.context.getString(R.string.oops),
                        owner.context.getString(R.string.error_explore_hotel_general_data) + "\n\nRetry?", owner.context.getString(R.string.cancel)
                        .toUpperCase(Locale.ENGLISH), owner.context.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new RetryAction(3, this)).show();
            }
        }
    }
}
