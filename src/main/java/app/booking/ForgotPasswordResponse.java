/*
 * Handles the JSON reply to a forgot-password request from the login screen. A successful reply
 * shows the server's message in a notice. A failure whose status code or any error code falls in
 * 800 to 809 fetches a new token, and LoginTokenListener then calls Login.requestPasswordReset
 * again. Other failures show the extracted error messages. Any exception leads to a fixed
 * forgot-password error notice.
 */
package app.booking;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.booking.network.AuthErrorListener;
import app.booking.network.ApiRequest;
import app.util.OutlineSupport;
import app.booking.network.TokenResponseListener;

import android.app.Activity;
import android.app.Dialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zalbevo.timehotels.Login;
import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class ForgotPasswordResponse<T> implements Response.Listener {
    public final Login login;

    public ForgotPasswordResponse(Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(Object response) {
        Dialog redNoticeDialog;
        // Closes the loading dialog first, whatever the outcome. Nothing is dismissed if
        // getInstance returns null.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            // A non-String response fails this cast and goes to the catch block.
            JSONObject jSONObject = new JSONObject((String) response);
            if (ThemeUtils.isSuccess(jSONObject)) {
                Login login2 = this.login;
                String string = login2.getString(R.string.hurray);
                String optString = jSONObject.optString("message");
                String string2 = this.login.getString(R.string.ok);
                Locale locale = Locale.ENGLISH;
                String upperCase = string2.toUpperCase(locale);
                redNoticeDialog = DialogHelper.createNoticeDialog(login2, true, string, optString, upperCase, null);
            } else {
                // Gathers statusCode plus every errorCode in errors, with 0 for any missing code.
                // A missing errors array throws and ends in the generic notice.
                ArrayList<Integer> codes = new ArrayList<>();
                codes.add(jSONObject.optInt("statusCode"));
                int length = jSONObject.getJSONArray("errors").length();
                for (int index = 0; index < length; index++) {
                    codes.add(jSONObject.getJSONArray("errors").getJSONObject(index).optInt("errorCode"));
                }
                boolean isTokenError = false;
                // Scans the codes 800 to 809 and stops at the first one present. For example, [0,
                // 801] is a token error.
                for (int code = 800; code < 810; code++) {
                    if (codes.contains(code)) {
                        isTokenError = true;
                        break;
                    }
                }
                // Codes 800-809 need a new token; the reset is retried once it arrives.
                if (isTokenError) {
                    // Once issued, the token drives LoginTokenListener, which sends the reset
                    // request again.
                    LoginTokenListener tokenListener = new LoginTokenListener(this);
                    Request req = new ApiRequest("kioskOWS", tokenListener, this.login, "application/json; charset=UTF-8", "kioskOWS", Request.Method.POST,
                            "https://apps.example/ncs/token/generateToken", new TokenResponseListener<>(tokenListener, this.login), new AuthErrorListener(this.login));
                    // Volley retry policy: a 15000 ms timeout, one retry, and a backoff multiplier
                    // of 1.0.
                    req.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                    RequestManager requestManager = RequestManager.getInstance();
                    if (requestManager != null) {
                        requestManager.add(this.login, req, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                    }
                    // Skips the dialog step, so the token path shows nothing itself.
                    return;
                }
                Login login3 = this.login;
                String string3 = login3.getString(R.string.oops);
                String extractErrorMessages = ThemeUtils.extractErrorMessages(jSONObject);
                String string4 = this.login.getString(R.string.ok);
                Locale locale2 = Locale.ENGLISH;
                String upperCase2 = string4.toUpperCase(locale2);
                redNoticeDialog = DialogHelper.createNoticeDialog(login3, true, string3, extractErrorMessages, upperCase2, null);
            }
            redNoticeDialog.show();
        } catch (Exception e) {
            // After logging, the fixed forgot-password error replaces the server's text.
            OutlineSupport.log(e, e);
            Activity activity = this.login;
            String string5 = activity.getString(R.string.oops);
            String string6 = this.login.getString(R.string.error_forgot_password);
            String string7 = this.login.getString(R.string.ok);
            Locale locale3 = Locale.ENGLISH;
            String upperCase3 = string7.toUpperCase(locale3);
            DialogHelper.createNoticeDialog(activity, true, string5, string6, upperCase3, null).show();
        }
    }
}
