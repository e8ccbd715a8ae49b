/*
 * Once a token is issued, it calls Login.performLogin with the login, email and password held by
 * the LoginResponseListener; the token value itself is ignored.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.Login;

public final class LoginTokenCallback implements OnTokenIssuedListener {
    public final LoginResponseListener state;

    @Override
    public void onTokenIssued(String value) {
        Login.performLogin(this.state.login, this.state.email, this.state.password);
    }

    public LoginTokenCallback(LoginResponseListener loginResponseListener) {
        this.state = loginResponseListener;
    }
}
