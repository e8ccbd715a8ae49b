/*
 * Reacts to a failed profile update from the Profile screen by closing the loading dialog and
 * showing a choice dialog that carries a retry callback calling Profile.updateProfile. The text
 * depends on the failure: the "message" from an error response body, a generic update error, or a
 * timeout notice. Each case uses its own retry function class, and each is wrapped in an
 * InvokeCallbackAdapter.
 */
package app.booking;

import android.app.Dialog;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.util.OutlineSupport;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalbevo.timehotels.Profile;
import com.zalbevo.timehotels.R;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Bound to one Profile screen, which supplies the strings, hosts the dialogs and is the target of
 * every retry.
 */
public final class ProfileErrorListener
        implements Response.ErrorListener {
    public final Profile profile;

    public ProfileErrorListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        NetworkResponse networkResponse;
        Dialog dialog;
        // Requires an HTTP response with status 400 or higher and a body. A null error or a lower
        // status goes to the branches below, where a null error is not a TimeoutError and so gets
        // the generic update message.
        if ((error != null ? error.networkResponse : null) != null
                && (networkResponse = error.networkResponse).statusCode >= 400 && networkResponse.data != null) {
            try {
                byte[] data = error.networkResponse.data;
                Charset charset = StandardCharsets.UTF_8;
                // The body is decoded as UTF-8 and must be a JSON object, or the catch falls back
                // to the generic text; a missing "message" key yields an empty string before the
                // Retry line.
                JSONObject body = new JSONObject(new String(data, charset));
                DialogHelper.createChoiceDialog(profile, true, profile.getString(R.string.oops),
                        body.optString("message") + "\n\n" + "Retry?",
                        profile.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        profile.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
                        new InvokeCallbackAdapter(new RetryUpdateOnServerError(profile))).show();
                // This dialog is already shown, so returning skips the shared show() at the end.
                return;
            } catch (Exception exception) {
                OutlineSupport.log(exception, exception);
                dialog = DialogHelper.createChoiceDialog(profile, true, profile.getString(R.string.oops),
                        profile.getString(R.string.error_update_profile) + "\n\n" + "Retry?",
                        profile.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        profile.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
                        new InvokeCallbackAdapter(new RetryUpdateFromDialog(profile)));
            }
        } else if (!(error instanceof TimeoutError)) {
            dialog = DialogHelper.createChoiceDialog(profile, true, profile.getString(R.string.oops),
                    profile.getString(R.string.error_update_profile) + "\n\n" + "Retry?",
                    profile.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                    profile.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
                    new InvokeCallbackAdapter(new RetryUpdateOnNetworkError(profile)));
        } else {
            dialog = DialogHelper.createChoiceDialog(profile, true, profile.getString(R.string.oops),
                    profile.getString(R.string.error_request_timeout) + "\n\n" + "Retry?",
                    profile.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                    profile.getString(R.string.yes).toUpperCase(Locale.ENGLISH), null,
                    new InvokeCallbackAdapter(new RetryUpdateOnTimeout(profile)));
        }
        // Shows whichever dialog the fallback, generic or timeout branch built.
        dialog.show();
    }
}
