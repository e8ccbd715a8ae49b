/*
 * Validates the change-password form when its submit view is tapped. It then either explains the
 * problem in a notice dialog or hands the passwords to the owning dialog's callback. Checks run in
 * a fixed order: old password, then new password, then whether the confirmation equals the new
 * password. Only a fully passing form closes the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import com.zalbevo.timehotels.R;

import app.booking.network.ThemeUtils;
import app.listener.OnPasswordChangeListener;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ChangePasswordDialog dialog;
    /**
     * The field references are read again on every click, so each check sees what is typed at that
     * moment.
     */
    public final EditText oldPassword, newPassword, confirmPassword;

    public ChangePasswordClickListener(ChangePasswordDialog dialog, EditText oldPassword, EditText newPassword, EditText confirmPassword) {
        this.dialog = dialog;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(oldPassword, "oldPass");
        // The checks are nested, so failing either the old or the new password check falls through
        // to the generic invalid-password notice at the end, and the dialog stays open.
        if (ThemeUtils.isValidPassword(oldPassword.getText())) {
            Intrinsics.checkNotNullExpressionValue(newPassword, "newPass");
            if (ThemeUtils.isValidPassword(newPassword.getText())) {
                String newPass = newPassword.getText().toString();
                Intrinsics.checkNotNullExpressionValue(confirmPassword, "confirmPass");
                // The confirmation is never checked by isValidPassword itself, because exact
                // string equality with an already valid new password is enough. For example,
                // "abc123" against "abc124" shows the mismatch notice, and the return keeps the
                // generic notice from also showing.
                if (!Intrinsics.areEqual((Object) newPass, (Object) confirmPassword.getText().toString())) {
                    DialogHelper.createNoticeDialog(dialog.getContext(), true, dialog.getContext().getString(R.string.oops), dialog.getContext().getString(R.string.passwords_do_not_match), dialog.getContext().getString(R.string.ok), null)
                            .show();
                    return;
                } else {
                    OnPasswordChangeListener callback = dialog.callback;
                    Intrinsics.checkNotNullExpressionValue(oldPassword, "oldPass");
                    String oldPass = oldPassword.getText().toString();
                    Intrinsics.checkNotNullExpressionValue(newPassword, "newPass");
                    // The callback receives the old text first and the new text second, and it
                    // runs before the dialog is dismissed.
                    callback.onPasswordChangeRequested(oldPass, newPassword.getText().toString());
                    dialog.dismiss();
                    return;
                }
            }
        }
        // Reached only when the old or the new password fails isValidPassword.
        DialogHelper.createNoticeDialog(dialog.getContext(), true, dialog.getContext().getString(R.string.oops), dialog.getContext().getString(R.string.please_enter_valid_password_register), dialog.getContext().getString(R.string.ok), null)
                .show();
    }
}
