/*
 * Handles the server's reply to a login request by parsing the body as JSON. On failure it either
 * requests a new token or shows an error dialog. On success it stores the user and leaves the
 * Login screen. Token errors hand off to LoginTokenCallback, TokenResponseListener and
 * AuthErrorListener through a new ApiRequest queued on RequestManager, and in that case this
 * listener shows no dialog. All other outcomes end in one notice dialog built by DialogHelper, or
 * in finishing the activity.
 */
package app.booking;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.model.UserProfile;
import app.booking.network.PrefsHelper;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.booking.network.AuthErrorListener;
import app.booking.network.ApiRequest;
import app.booking.network.TokenResponseListener;
import app.booking.network.DatabaseQueriesKt;
import app.util.OutlineSupport;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.zalbevo.timehotels.Login;
import com.zalbevo.timehotels.MainActivity;
import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class LoginResponseListener<T> implements Response.Listener {
    public final Login login;
    public final String email;
    public final String password;

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        // The loading dialog is dismissed before parsing, so it is gone on every path, including a
        // parse failure handled in catch.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(response);
            boolean success = ThemeUtils.isSuccess(object);
            boolean tokenError = false;
            Dialog dialog;
            // A reply that reports success but lacks a data object is still handled as a failure.
            if (!success || !object.has("data")) {
                ArrayList<Integer> codes = new ArrayList<>();
                // The top-level statusCode is collected along with each errorCode, so a statusCode
                // of 805 alone also counts as a token error. getJSONArray throws when errors is
                // absent, which sends the reply to the catch block.
                codes.add(Integer.valueOf(object.optInt("statusCode")));
                int length = object.getJSONArray("errors").length();
                for (int index = 0; index < length; index++) {
                    codes.add(Integer.valueOf(object.getJSONArray("errors").getJSONObject(index).optInt("errorCode")));
                }
                // Error codes 800 to 809 make a new token be generated and the login be retried.
                for (int code = 800; code < 810; code++) {
                    if (codes.contains(code)) {
                        tokenError = true;
                        break;
                    }
                }
                if (tokenError) {
                    Login login = this.login;
                    // The callback receives this listener, which gives it the login activity, the
                    // email and the password.
                    LoginTokenCallback callback = new LoginTokenCallback(this);
                    Request request = new ApiRequest("YOUR_CUSTOMER_ID", callback, login, "application/json; charset=UTF-8", "YOUR_CUSTOMER_ID", Request.Method.POST,
                            "https://apps.example/ncs/token/generateToken", new TokenResponseListener<>(callback, login), new AuthErrorListener(login));
                    // The initial timeout is 15000 ms with one retry and a backoff multiplier of
                    // 1.0, so Volley grows the retry's timeout to 30000 ms.
                    request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                    RequestManager requestManager = RequestManager.getInstance();
                    // If getInstance returns null, nothing is queued, and the method still returns
                    // without a dialog.
                    if (requestManager != null) {
                        requestManager.add(login, request, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                    }
                    return;
                }
                Login login = this.login;
                String title = this.login.getString(R.string.oops);
                // The message is drawn from the reply object by ThemeUtils, unlike the fixed
                // error_login text used when saving fails.
                String message = ThemeUtils.extractErrorMessages(object);
                String ok = this.login.getString(R.string.ok);
                Locale locale = Locale.ENGLISH;
                // Locale.ENGLISH keeps the upper-casing independent of the device locale, for
                // example avoiding the Turkish dotted capital I.
                String button = ok.toUpperCase(locale);
                dialog = DialogHelper.createNoticeDialog(login, true, title, message, button, null);
            } else {
                UserProfile user = new UserProfile(object.getJSONObject("data"));
                // areEqual compares with Boolean true, so a null result from saveUser counts as a
                // failed save, just like false.
                if (Intrinsics.areEqual(DatabaseQueriesKt.saveUser(user), Boolean.valueOf(true))) {
                    PrefsHelper preferences = PrefsHelper.getInstance();
                    if (preferences != null) {
                        // Each preference write checks its own getInstance result. A null instance
                        // skips that write, but the login still proceeds.
                        preferences.putString("REMEMBER_ME_EMAIL", user.email);
                    }
                    PrefsHelper imagePreferences = PrefsHelper.getInstance();
                    if (imagePreferences != null) {
                        imagePreferences.putString("REMEMBER_ME_IMAGE", user.imageUrl);
                    }
                    Intent intent = this.login.getIntent();
                    if (intent.getExtras() != null) {
                        Intent callingIntent = this.login.getIntent();
                        Bundle extras = callingIntent.getExtras();
                        // The comparison is case sensitive. When the screen was opened with
                        // callingActivity set to RoomRates, it only finishes, so the screen
                        // beneath it on the back stack shows again instead of MainActivity
                        // starting.
                        if (StringsKt.equals(extras != null ? extras.getString("callingActivity") : null, "RoomRates", false)) {
                            this.login.finish();
                            return;
                        }
                    }
                    // In every other case, including an intent with no extras, MainActivity is
                    // started before Login finishes.
                    this.login.startActivity(new Intent(this.login, MainActivity.class));
                    this.login.finish();
                    return;
                }
                Login login = this.login;
                String title = this.login.getString(R.string.oops);
                String message = this.login.getString(R.string.error_login);
                String ok = this.login.getString(R.string.ok);
                Locale locale = Locale.ENGLISH;
                String button = ok.toUpperCase(locale);
                dialog = DialogHelper.createNoticeDialog(login, true, title, message, button, null);
            }
            // Both failure branches assign dialog, so it is always set when this line runs.
            dialog.show();
        } catch (Exception e) {
            // Any exception in the try block, such as malformed JSON or a missing errors array,
            // shows the generic login error instead of the server's message.
            OutlineSupport.log(e, e);
            Activity activity = this.login;
            String title = activity.getString(R.string.oops);
            String message = this.login.getString(R.string.error_login);
            String ok = this.login.getString(R.string.ok);
            Locale locale = Locale.ENGLISH;
            DialogHelper.createNoticeDialog(activity, true, title, message,
                    OutlineSupport.toUpperCase(locale, "Locale.ENGLISH", ok, locale,
                    "(this as java.lang.String).toUpperCase(locale)"), null).show();
        }
    }

    public LoginResponseListener(Login login2, String str, String str2) {
        this.login = login2;
        this.email = str;
        this.password = str2;
    }
}
