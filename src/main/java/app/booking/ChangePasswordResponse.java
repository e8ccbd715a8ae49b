/*
 * Handles the server's JSON reply to a password change made from the profile screen. On success it
 * shows a notice with the server's message. If a failure carries any status or error code from 800
 * to 809, it requests a new token, and ProfileTokenListener then calls Profile.changePassword
 * again with the fields stored here. Any other failure shows the server's error messages. An
 * exception during parsing or dialog building falls back to a fixed change-password error notice.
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
import com.zalbevo.timehotels.Profile;
import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class ChangePasswordResponse<T> implements Response.Listener {
    /**
     * These are kept so that a token retry can repeat the change with the same profile screen,
     * user name, password and user id.
     */
    public final Profile profile;
    public final String userName;
    public final String password;
    public final int userId;

    public ChangePasswordResponse(Profile profile, String userName, String password, int userId) {
        this.profile = profile;
        this.userName = userName;
        this.password = password;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object response) {
        Dialog redNoticeDialog;
        // The loading dialog is closed before any result is shown, on every path. This step is
        // skipped when getInstance returns null.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            // The response must be a String. Any other type fails the cast and ends in the catch
            // block's generic notice.
            JSONObject jSONObject = new JSONObject((String) response);
            if (ThemeUtils.isSuccess(jSONObject)) {
                Profile profile2 = this.profile;
                String string = profile2.getString(R.string.hurray);
                String optString = jSONObject.optString("message");
                String string2 = this.profile.getString(R.string.ok);
                Locale locale = Locale.ENGLISH;
                // The OK label is upper-cased with the English locale, so the result does not
                // follow the device locale's case rules.
                String upperCase = string2.toUpperCase(locale);
                redNoticeDialog = DialogHelper.createNoticeDialog(profile2, true, string, optString, upperCase, null);
            } else {
                // Collects the top-level statusCode and each errors[i].errorCode. optInt gives 0
                // for a missing code. A body with no errors array makes getJSONArray throw, which
                // leads to the generic notice.
                ArrayList<Integer> codes = new ArrayList<>();
                codes.add(jSONObject.optInt("statusCode"));
                int length = jSONObject.getJSONArray("errors").length();
                for (int index = 0; index < length; index++) {
                    codes.add(jSONObject.getJSONArray("errors").getJSONObject(index).optInt("errorCode"));
                }
                boolean isTokenError = false;
                // Tests each code from 800 through 809 against the list. For example, codes [400,
                // 803] match at 803 and end the scan.
                for (int code = 800; code < 810; code++) {
                    if (codes.contains(code)) {
                        isTokenError = true;
                        break;
                    }
                }
                // Codes 800-809 need a new token; the change is retried once it arrives.
                if (isTokenError) {
                    // The new token request ends in this listener, which repeats the password
                    // change once a token is issued.
                    ProfileTokenListener tokenListener = new ProfileTokenListener(this);
                    Request req = new ApiRequest("kioskOWS", tokenListener, this.profile, "application/json; charset=UTF-8", "kioskOWS", Request.Method.POST,
                            "https://apps.example/ncs/token/generateToken", new TokenResponseListener<>(tokenListener, this.profile), new AuthErrorListener(this.profile));
                    // Volley retry policy: a 15000 ms timeout, one retry, and a backoff multiplier
                    // of 1.0.
                    req.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                    RequestManager requestManager = RequestManager.getInstance();
                    if (requestManager != null) {
                        // When no RequestManager instance exists, the token request is not queued
                        // and no dialog follows.
                        requestManager.add(this.profile, req, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                    }
                    // Returns before the dialog step, so this failed attempt shows no notice.
                    return;
                }
                Profile profile3 = this.profile;
                String string3 = profile3.getString(R.string.oops);
                String extractErrorMessages = ThemeUtils.extractErrorMessages(jSONObject);
                String string4 = this.profile.getString(R.string.ok);
                Locale locale2 = Locale.ENGLISH;
                String upperCase2 = string4.toUpperCase(locale2);
                redNoticeDialog = DialogHelper.createNoticeDialog(profile3, true, string3, extractErrorMessages, upperCase2, null);
            }
            // Reached only on the success and non-token failure paths, because the token path has
            // already returned.
            redNoticeDialog.show();
        } catch (Exception e) {
            // Logs the exception, then shows the fixed change-password error text instead of any
            // server message.
            OutlineSupport.log(e, e);
            Activity activity = this.profile;
            String string5 = activity.getString(R.string.oops);
            String string6 = this.profile.getString(R.string.error_change_password);
            String string7 = this.profile.getString(R.string.ok);
            Locale locale3 = Locale.ENGLISH;
            String upperCase3 = string7.toUpperCase(locale3);
            DialogHelper.createNoticeDialog(activity, true, string5, string6, upperCase3, null).show();
        }
    }
}
