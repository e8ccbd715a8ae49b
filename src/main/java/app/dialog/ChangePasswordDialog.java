/*
 * Shows a titled change-password dialog sized relative to the screen, with a transparent window
 * behind a rounded container. It wires the submit view to a ChangePasswordClickListener. The title
 * and callback are fixed at construction and checked non-null there. The listener later reads the
 * callback field from this dialog once a valid change is submitted.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbevo.timehotels.R;

import app.booking.network.ThemeUtils;
import app.listener.OnPasswordChangeListener;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordDialog extends Dialog {
    public final String title;
    /**
     * Called by ChangePasswordClickListener with the old and new password texts after all checks
     * pass.
     */
    public final OnPasswordChangeListener callback;

    public ChangePasswordDialog(Context context, String title, OnPasswordChangeListener callback) {
        super(context);
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNull(context);
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android rejects window features
        // requested after content has been added.
        requestWindowFeature(1);
        setContentView(R.layout.change_password_dialog);
        setCancelable(true);
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // 80 percent of the screen width, truncated to whole pixels: a 1080 px wide screen gives
        // 864.
        int dialogWidth = (int) ((float) resources.getDisplayMetrics().widthPixels * 0.8F);
        context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // 60 percent of the screen height, so a 2340 px tall screen gives 1404.
        int dialogHeight = (int) ((float) resources.getDisplayMetrics().heightPixels * 0.6F);
        Window window = this.getWindow();
        if (window != null) {
            // When there is no window, sizing is skipped rather than failing.
            window.setLayout(dialogWidth, dialogHeight);
        }

        window = this.getWindow();
        if (window != null) {
            // A color value of 0 has zero alpha, so the window itself is transparent and only the
            // rounded container background shows.
            window.setBackgroundDrawable((Drawable) (new ColorDrawable(0)));
        }

        View view = this.findViewById(R.id.llDialogContainer);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById<LinearLayout>(R.id.llDialogContainer)");
        Drawable background = ThemeUtils.createRoundedBackground(8, "COLOUR_ACCENT");
        ((LinearLayout) view).setBackground(background);
        view = this.findViewById(R.id.llContainer);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById<LinearLayout>(R.id.llContainer)");
        ((LinearLayout) view).setClipToOutline(true);
        view = this.findViewById(R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById<TextView>(R.id.tvTitle)");
        ((TextView) view).setText(this.title);
        EditText oldPassword = this.findViewById(R.id.etOldPassword);
        EditText newPassword = this.findViewById(R.id.etNewPassword);
        EditText confirmPassword = this.findViewById(R.id.etConfirmPassword);
        View changePasswordView = this.findViewById(R.id.tvChangePassword);
        ((TextView) changePasswordView).setOnClickListener((View.OnClickListener) (new ChangePasswordClickListener(this, oldPassword, newPassword, confirmPassword)));
    }
}
