package app.booking;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.app.Dialog;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.util.OutlineSupport;

import com.zalbevo.timehotels.Login;
import com.zalbevo.timehotels.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Shows a retry dialog on the Login screen after a request error. Each branch tags its retry
 * action with a kind from 0 to 3.
 */
public final class PasswordResetErrorListener implements Response.ErrorListener {

    public final Login login;

    public PasswordResetErrorListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        Dialog logoutPleasantErrorDialog;
        // The loading dialog is dismissed before any choice dialog is built, so the two never show
        // together. A null holder value is skipped.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null)
            loadingDialog.dismiss();


//             If we have had a response with a response code and data
        if ((error != null ? error.networkResponse : null) != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
            try {
                // The body bytes are decoded as UTF-8 and "message" is read. A body that is not a
                // JSON object throws and lands in the catch below. For example, status code 404
                // with body {"message":"Room taken"} shows "Room taken", a blank line, then
                // "Retry?".
                String errorMessage = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).optString("message");
                logoutPleasantErrorDialog =
                        DialogHelper.createChoiceDialog(login
                                , true
                                , login.getString(R.string.oops)
                                , errorMessage + "\n\n" + "Retry?"
                                , login.getString(R.string.cancel).toUpperCase(Locale.ENGLISH)
                                , login.getString(R.string.yes).toUpperCase(Locale.ENGLISH)
                                , null
                                , new PasswordResetRetryAction(0,this));

                // This branch returns after showing, so the show at the end of the method runs
                // only for the last two branches.
                logoutPleasantErrorDialog.show();
                return;

//            If the error body could not be read, show the default dialog
            } catch (Exception e) {
                OutlineSupport.log(e, e);
                logoutPleasantErrorDialog =
                        DialogHelper.createChoiceDialog(login
                                , true
                                , login.getString(R.string.oops)
                                , login.getString(R.string.error_forgot_password) + "\n\n" + "Retry?"
                                , login.getString(R.string.cancel).toUpperCase(Locale.ENGLISH)
                                , login.getString(R.string.yes).toUpperCase(Locale.ENGLISH)
                                , null
                                , new PasswordResetRetryAction(1,this));

//                Show the logoutPleasantErrorDialog
                logoutPleasantErrorDialog.show();
                return; //Exit the method
            }

//            If we have had a time out
        } else if (error instanceof TimeoutError) {

            // A null error never gets here, because instanceof is false for null. It falls to the
            // last branch instead.
            logoutPleasantErrorDialog
                    = DialogHelper.createChoiceDialog(login
                    , true
                    , login.getString(R.string.oops)
                    , login.getString(R.string.error_request_timeout) + "\n\n" + "Retry?"
                    , login.getString(R.string.cancel).toUpperCase(Locale.ENGLISH)
                    , login.getString(R.string.yes).toUpperCase(Locale.ENGLISH)
                    , null
                    , new PasswordResetRetryAction(2,this));

//            Anything else
        } else {
            logoutPleasantErrorDialog
                    = DialogHelper.createChoiceDialog(login
                    , true
                    , login.getString(R.string.oops)
                    , login.getString(R.string.error_forgot_password) + "\n\n" + "Retry?"
                    , login.getString(R.string.cancel).toUpperCase(Locale.ENGLISH)
                    , login.getString(R.string.yes).toUpperCase(Locale.ENGLISH)
                    , null
            , new PasswordResetRetryAction(3, this));
        }

        logoutPleasantErrorDialog.show();
    }
}
