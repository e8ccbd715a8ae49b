package app.booking;

import app.listener.OnNameListener;

import com.zalbevo.timehotels.Login;

/**
 * Sends the password reset request for the login screen again after a new token arrives.
 */
public final class LoginTokenListener implements OnNameListener {
    public final ForgotPasswordResponse owner;

    public LoginTokenListener(ForgotPasswordResponse owner) {
        this.owner = owner;
    }

    @Override
    public void onNameChanged(String token) {
        Login.requestPasswordReset(this.owner.login);
    }
}
