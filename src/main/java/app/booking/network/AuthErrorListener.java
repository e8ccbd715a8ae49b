/*
 * Volley error callback for authentication requests: it closes the shared loading dialog if one is
 * showing, then shows a notice with the generic authentication error text.
 */
package app.booking.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import com.zalbevo.timehotels.R;

import java.util.Locale;

public final class AuthErrorListener implements Response.ErrorListener {
    public final Context context;

    public AuthErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LoadingDialog dialog = LoadingDialog.getInstance();
        if (dialog != null)
            dialog.dismiss();

        DialogHelper.createNoticeDialog(context, true, context.getString(R.string.oops),
                context.getString(R.string.error_authentication),
                context.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null).show();
    }
}
