/*
 * Token callback for the forgot-password flow. Whenever a token is issued, it calls
 * Login.requestPasswordReset on the owner's login screen.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.Login;

public final class LoginTokenListener implements OnTokenIssuedListener {
    public final ForgotPasswordResponse owner;

    public LoginTokenListener(ForgotPasswordResponse owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenIssued(String token) {
        Login.requestPasswordReset(this.owner.login);
    }
}
