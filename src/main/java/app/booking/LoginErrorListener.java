/*
 * Handles a failed Volley login request. It dismisses any loading dialog, then shows one "oops"
 * choice dialog whose message depends on the failure: the server's own message, a timeout text, or
 * the generic login error. Each dialog ends with "Retry?" and gets a LoginRetryAction built from a
 * kind number and this listener, which keeps the email and password.
 */
package app.booking;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.util.OutlineSupport;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.zalbevo.timehotels.Login;
import com.zalbevo.timehotels.R;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

public final class LoginErrorListener implements Response.ErrorListener {

    /**
     * Activity used as the dialog Context and string source; it is also reachable by the retry
     * action through this listener.
     */
    public final Login login;
    /**
     * Kept on the listener together with the password so that the LoginRetryAction, which receives
     * this listener, can read both.
     */
    public final String email;
    public final String password;

    public LoginErrorListener(Login login, String email, String password) {
        this.login = login;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Dismissed first so the loading spinner does not remain above the error dialog;
        // getInstance can return null when no loading dialog exists, hence the check.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Prefer the server's own message when the error response carries a body
        if ((error != null ? error.networkResponse : null) != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
            // Only a response with status 400 or higher and a body gets here; a null error or a
            // lower status skips to the timeout check and then to the generic branch.
            try {
                byte[] bytes = error.networkResponse.data;
                Charset charset = StandardCharsets.UTF_8;
                // The body is decoded as UTF-8 and parsed as a JSON object; for example, status
                // 401 with {"message":"Wrong password"} shows "Wrong password", a blank line, then
                // "Retry?".
                JSONObject response = new JSONObject(new String(bytes, charset));
                // The first LoginRetryAction argument differs in each branch (0 to 3) and marks
                // which case built the dialog; the button labels are upper-cased with
                // Locale.ENGLISH so they come out the same on any device locale.
                DialogHelper.createChoiceDialog(
                        login,
                        true,
                        login.getString(R.string.oops),
                        response.optString("message") + "\n\nRetry?",
                        login.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        login.getString(R.string.yes).toUpperCase(Locale.ENGLISH),
                        null,
                        new LoginRetryAction(0, this)
                ).show();
            } catch (Exception e) {
                // Any exception from parsing or building the dialog is logged, then the generic
                // login error text is shown instead with kind 1.
                OutlineSupport.log(e, e);
                DialogHelper.createChoiceDialog(
                        login,
                        true,
                        login.getString(R.string.oops),
                        login.getString(R.string.error_login) + "\n\nRetry?",
                        login.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                        login.getString(R.string.yes).toUpperCase(Locale.ENGLISH),
                        null,
                        new LoginRetryAction(1, this)
                ).show();
            }
        } else if (error instanceof TimeoutError) {
            // Errors of type TimeoutError get the timeout text rather than the login error.
            DialogHelper.createChoiceDialog(
                    login,
                    true,
                    login.getString(R.string.oops),
                    login.getString(R.string.error_request_timeout) + "\n\nRetry?",
                    login.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                    login.getString(R.string.yes).toUpperCase(Locale.ENGLISH),
                    null,
                    new LoginRetryAction(2, this)
            ).show();
        } else {
            // Covers a null error, a response below status 400 or without data, and any
            // VolleyError that is not a TimeoutError.
            DialogHelper.createChoiceDialog(
                    login,
                    true,
                    login.getString(R.string.oops),
                    login.getString(R.string.error_login) + "\n\nRetry?",
                    login.getString(R.string.cancel).toUpperCase(Locale.ENGLISH),
                    login.getString(R.string.yes).toUpperCase(Locale.ENGLISH),
                    null,
                    new LoginRetryAction(3, this)
            ).show();
        }
    }
}
