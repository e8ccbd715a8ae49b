package app.booking;

import app.listener.OnConfirmListener;

import com.zalbevo.timehotels.Login;

public final class PasswordResetRetryAction implements OnConfirmListener {

    public final int kind;
    public final Object owner;

    public PasswordResetRetryAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        // Kinds 0 to 3 all call requestPasswordReset with the owner's Login. Any other kind throws
        // NullPointerException. The owner must be a PasswordResetErrorListener.
        switch (kind) {
            case 3:
            case 2:
            case 1:
            case 0:
                Login.requestPasswordReset(((PasswordResetErrorListener) owner).login);
                break;
            default:
                throw null;
        }
    }
}
