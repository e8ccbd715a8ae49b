/*
 * Handles a failed Volley password-change request on the Profile screen. It dismisses any loading
 * dialog, then shows an "oops" choice dialog with the server's message, a timeout text or the
 * generic change-password error, followed by "Retry?". Confirming the dialog runs a
 * ProfileRetryAction, which calls Profile.changePassword again with the profile, both strings and
 * the position kept here.
 */
package app.booking;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.app.Dialog;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.util.OutlineSupport;

import com.zalbevo.timehotels.Profile;
import com.zalbevo.timehotels.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

public final class ProfilePasswordErrorListener implements Response.ErrorListener {

    public final Profile profile;
    /**
     * firstArg, secondArg and position are kept only so that ProfileRetryAction can pass them
     * unchanged to Profile.changePassword.
     */
    public final String firstArg;
    public final String secondArg;
    public final int position;

    public ProfilePasswordErrorListener(Profile profile, String firstArg, String secondArg, int position) {
        this.profile = profile;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.position = position;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        // Assigned on every path: the try and catch branches show their dialog and return, while
        // the timeout and fallback branches fall through to the single show at the end.
        Dialog logoutPleasantErrorDialog;
        // Dismissed before any dialog is built so that the spinner does not cover it; getInstance
        // may return null.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null)
            loadingDialog.dismiss();


        // If we have had a response with a response code and data
        if ((error != null ? error.networkResponse : null) != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
            try {
                // The bytes are decoded as UTF-8 and "message" is read. A non-JSON body throws and
                // goes to the catch. For example, status code 500 with body {"message":"Weak
                // password"} shows "Weak password", a blank line, then "Retry?".
                String errorMessage = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).optString("message");
                // Kind 0 marks the server-message case, but ProfileRetryAction treats kinds 0 to 3
                // alike, so every branch retries in the same way.
                logoutPleasantErrorDialog =
                        DialogHelper.createChoiceDialog(profile
                                , true
                                , profile.getString(R.string.oops)
                                , errorMessage + "\n\n" + "Retry?"
                                , profile.getString(R.string.cancel).toUpperCase(Locale.ENGLISH)
                                , profile.getString(R.string.yes).toUpperCase(Locale.ENGLISH)
                                , null
                                , new ProfileRetryAction(0,this));

                logoutPleasantErrorDialog.show();
                return;

            // If the error body could not be read, show the default dialog
            } catch (Exception e) {
                // Parsing or dialog-building failures are logged, then the generic change-password
                // error is shown with kind 1.
                OutlineSupport.log(e, e);
                logoutPleasantErrorDialog =
                        DialogHelper.createChoiceDialog(profile
                                , true
                                , profile.getString(R.string.oops)
                                , profile.getString(R.string.error_change_password) + "\n\n" + "Retry?"
                                , profile.getString(R.string.cancel).toUpperCase(Locale.ENGLISH)
                                , profile.getString(R.string.yes).toUpperCase(Locale.ENGLISH)
                                , null
                                , new ProfileRetryAction(1,this));

                // Show the logoutPleasantErrorDialog
                logoutPleasantErrorDialog.show();
                return; //Exit the method
            }

            // If we have had a time out
        } else if (error instanceof TimeoutError) {

            // Only reached when there is no usable error body, so a timeout that came with a
            // status of 400 or higher and a body is handled by the branch above.
            logoutPleasantErrorDialog
                    = DialogHelper.createChoiceDialog(profile
                    , true
                    , profile.getString(R.string.oops)
                    , profile.getString(R.string.error_request_timeout) + "\n\n" + "Retry?"
                    , profile.getString(R.string.cancel).toUpperCase(Locale.ENGLISH)
                    , profile.getString(R.string.yes).toUpperCase(Locale.ENGLISH)
                    , null
                    , new ProfileRetryAction(2,this));

        // Anything else
        } else {
            // Covers a null error, a status below 400, a missing body, and every other VolleyError
            // type.
            logoutPleasantErrorDialog
                    = DialogHelper.createChoiceDialog(profile
                    , true
                    , profile.getString(R.string.oops)
                    , profile.getString(R.string.error_change_password) + "\n\n" + "Retry?"
                    , profile.getString(R.string.cancel).toUpperCase(Locale.ENGLISH)
                    , profile.getString(R.string.yes).toUpperCase(Locale.ENGLISH)
                    , null
                    , new ProfileRetryAction(3, this));
        }

        // Shows the dialog from either the timeout branch or the fallback branch.
        logoutPleasantErrorDialog.show();
    }


}
