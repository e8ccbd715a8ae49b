/*
 * Volley success callback for a token request. It first closes the loading dialog, then parses the
 * body as JSON. A success response with a data object has its token saved under NCS_TOKEN and
 * passed to the callback. Any other response shows the server's error messages. Any exception in
 * that path, including one thrown by the callback, is logged and turned into the generic
 * authentication error dialog.
 */
package app.booking.network;

import app.util.OutlineSupport;
import com.android.volley.Response;

import android.content.Context;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.R;

import java.util.Locale;

import org.json.JSONObject;

public final class TokenResponseListener<T> implements Response.Listener {
    public final OnTokenIssuedListener tokenCallback;
    public final Context context;

    @Override
    public void onResponse(Object obj) {
        String body = (String) obj;
        LoadingDialog dialog = LoadingDialog.getInstance();
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            JSONObject response = new JSONObject(body);
            if (ThemeUtils.isSuccess(response) && response.has("data")) {
                // optString returns "" when data has no token, so an empty token is still stored
                // and handed to the callback.
                String token = response.getJSONObject("data").optString("token");
                PrefsHelper prefsHelper = PrefsHelper.getInstance();
                if (prefsHelper != null) {
                    // Saving is skipped when PrefsHelper has no instance, but the callback below
                    // still receives the token.
                    prefsHelper.putString("NCS_TOKEN", token);
                }
                tokenCallback.onTokenIssued(token);
            } else {
                Context ctx = context;
                DialogHelper.createNoticeDialog(ctx, true, context.getString(R.string.oops),
                        ThemeUtils.extractErrorMessages(response),
                        context.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null).show();
            }
        } catch (Exception e) {
            // JSON parse failures land here as well as server-side problems, so a malformed body
            // shows the authentication error rather than a specific message.
            OutlineSupport.log(e, e);
            DialogHelper.createNoticeDialog(context, true, context.getString(R.string.oops),
                    context.getString(R.string.error_authentication),
                    context.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null).show();
        }
    }

    public TokenResponseListener(OnTokenIssuedListener tokenCallback, Context context) {
        this.tokenCallback = tokenCallback;
        this.context = context;
    }
}
