/*
 * Handles the text response of a profile update: it dismisses the loading dialog, parses the JSON
 * and, on success, shows a notice with the server's message. On failure it gathers the status code
 * and every error code; if any falls in 800 to 809 it queues a token-generation POST and shows
 * nothing, otherwise a notice lists the extracted error messages. Any exception inside the try
 * falls back to a fixed update-profile error notice. The Profile given to the constructor supplies
 * strings, dialog context and request context.
 */
package app.booking;

import app.booking.network.AuthErrorListener;
import app.booking.network.TokenResponseListener;
import app.booking.network.ApiRequest;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.util.OutlineSupport;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import android.app.Dialog;

import com.zalbevo.timehotels.Profile;
import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class ProfileUpdateResponseHandler<T> implements Response.Listener {
    @Override
    public void onResponse(Object rawResponse) {
        // The response is expected as the raw JSON text.
        String responseText = (String) rawResponse;
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        try {
            JSONObject response = new JSONObject(responseText);
            Dialog dialog;
            if (!ThemeUtils.isSuccess(response)) {
                // statusCode goes in first and then each errors[i].errorCode, with optInt giving 0
                // for a missing field; for example statusCode 400 with errors [{"errorCode":803}]
                // gives [400, 803], which the range check below matches on 803.
                ArrayList<Integer> codes = new ArrayList<>();
                codes.add(response.optInt("statusCode"));
                // A failed response without an "errors" array throws here and ends in the fixed
                // update-profile notice.
                int errorCount = response.getJSONArray("errors").length();
                for (int i = 0; i < errorCount; i++) {
                    codes.add(response.getJSONArray("errors").getJSONObject(i).optInt("errorCode"));
                }

                // Codes 800-809 require a fresh token
                boolean needsToken = false;
                for (int code = 800; code < 810; code++) {
                    if (codes.contains(code)) {
                        needsToken = true;
                        break;
                    }
                }

                if (needsToken) {
                    Profile ctx = this.profile;
                    ProfileErrorCallback callback = new ProfileErrorCallback(this);
                    Request request = new ApiRequest("YOUR_CUSTOMER_ID", callback, ctx,
                            "application/json; charset=UTF-8", "YOUR_CUSTOMER_ID", Request.Method.POST,
                            "https://apps.hotel-service.example/ncs/token/generateToken",
                            new TokenResponseListener<>(callback, ctx), new AuthErrorListener(ctx));
                    // Volley's DefaultRetryPolicy arguments are a 15000 ms timeout, one retry and
                    // a backoff multiplier of 1.0.
                    request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                    RequestManager manager = RequestManager.getInstance();
                    if (manager != null) {
                        manager.add(ctx, request, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                    }
                    // Returning skips the notice dialog, and when no RequestManager instance
                    // exists nothing is sent or shown either.
                    return;
                }

                String title = this.profile.getString(R.string.oops);
                String message = ThemeUtils.extractErrorMessages(response);
                String ok = this.profile.getString(R.string.ok).toUpperCase(Locale.ENGLISH);
                dialog = DialogHelper.createNoticeDialog(this.profile, true, title, message, ok, null);
            } else {
                String title = this.profile.getString(R.string.hurray);
                String message = response.optString("message");
                String ok = this.profile.getString(R.string.ok).toUpperCase(Locale.ENGLISH);
                dialog = DialogHelper.createNoticeDialog(this.profile, true, title, message, ok, null);
            }

            dialog.show();
        } catch (Exception e) {
            // A failure while parsing the response or building the dialog is logged and replaced
            // by a fixed update-profile error notice.
            OutlineSupport.log(e, e);
            String title = this.profile.getString(R.string.oops);
            String message = this.profile.getString(R.string.error_update_profile);
            String ok = this.profile.getString(R.string.ok).toUpperCase(Locale.ENGLISH);
            DialogHelper.createNoticeDialog(this.profile, true, title, message, ok, null).show();
        }
    }

    public ProfileUpdateResponseHandler(Profile profile) {
        this.profile = profile;
    }

    public final Profile profile;
}
