package app.dialog;

import android.view.View;
import android.widget.EditText;

import com.zalbevo.timehotels.R;

import app.booking.network.ThemeUtils;
import app.listener.OnTextListener;
import util.collections.i_2;

/**
 * Checks the three password fields on click. Only when every check passes are the old and new
 * passwords handed to the dialog's callback.
 */
public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ChangePasswordDialog dialog;
    public final EditText oldPassword, newPassword, confirmPassword;

    public ChangePasswordClickListener(ChangePasswordDialog dialog, EditText oldPassword, EditText newPassword, EditText confirmPassword) {
        this.dialog = dialog;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public final void onClick(View view) {
        i_2.a(oldPassword, "oldPass");
        // The old password is checked before the new one. If either is invalid, control falls
        // through to the single invalid-password notice at the end.
        if (ThemeUtils.isValidPwd(oldPassword.getText())) {
            i_2.a(newPassword, "newPass");
            if (ThemeUtils.isValidPwd(newPassword.getText())) {
                String newPass = newPassword.getText().toString();
                i_2.a(confirmPassword, "confirmPass");
                // A mismatch shows its own notice and returns, so the dialog stays open for the
                // user to correct the confirmation.
                if (!i_2.a((Object) newPass, (Object) confirmPassword.getText().toString())) {
                    DialogHelper.createNoticeDialog(dialog.getContext(), true, dialog.getContext().getString(R.string.oops), dialog.getContext().getString(R.string.passwords_do_not_match), dialog.getContext().getString(R.string.ok), null)
                            .show();
                    return;
                } else {
                    OnTextListener callback = dialog.callback;
                    i_2.a(oldPassword, "oldPass");
                    String oldPass = oldPassword.getText().toString();
                    i_2.a(newPassword, "newPass");
                    // The callback receives the old password, then the new one. The confirmation
                    // is never passed on, and the dialog is dismissed only after the callback
                    // returns.
                    callback.onTextChanged(oldPass, newPassword.getText().toString());
                    dialog.dismiss();
                    return;
                }
            }
        }
        DialogHelper.createNoticeDialog(dialog.getContext(), true, dialog.getContext().getString(R.string.oops), dialog.getContext().getString(R.string.please_enter_valid_password_register), dialog.getContext().getString(R.string.ok), null)
                .show();
    }
}
