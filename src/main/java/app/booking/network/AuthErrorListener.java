package app.booking.network;

import a.c.b.r;
import a.c.b.w;

import android.content.Context;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import com.zalbevo.timehotels.R;

import java.util.Locale;

/**
 * Handles request failures the same way as a failed login parse: it closes the loading dialog and
 * shows the authentication message whatever the error was.
 */
public final class AuthErrorListener implements r.a_2 {
    public final Context context;

    public AuthErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public final void a(w error) {
        LoadingDialog dialog = LoadingDialog.Holder.get();
        if (dialog != null)
            dialog.dismiss();

        DialogHelper.createNoticeDialog(context, true, context.getString(R.string.oops),
                context.getString(R.string.error_authentication),
                context.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null).show();
    }
}
