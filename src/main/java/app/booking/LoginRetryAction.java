package app.booking;

import app.listener.OnConfirmListener;

import com.zalbevo.timehotels.Login;

/**
 * Retry button action. owner must be a LoginErrorListener, because its login, email and
 * password are sent again.
 */
public final class LoginRetryAction implements OnConfirmListener {

    @Override
    public final void onConfirm() {
        // Every dialog variant retries the same login request
        switch (which) {
            case 0: {
                LoginErrorListener outer = ((LoginErrorListener) owner);
                Login.performLogin(outer.login, outer.email, outer.password);
                break;
            }
            case 1: {
                LoginErrorListener outer = ((LoginErrorListener) owner);
                Login.performLogin(outer.login, outer.email, outer.password);
                break;
            }
            case 2: {
                LoginErrorListener outer = ((LoginErrorListener) owner);
                Login.performLogin(outer.login, outer.email, outer.password);
                break;
            }
            case 3: {
                LoginErrorListener outer = ((LoginErrorListener) owner);
                Login.performLogin(outer.login, outer.email, outer.password);
                break;
            }
            // LoginErrorListener creates only codes 0 to 3. Any other value throws a
            // NullPointerException.
            default:
                throw null;
        }
    }

    public LoginRetryAction(int n, Object obj) {
        this.which = n;
        this.owner = obj;
    }

    public final int which;
    public final Object owner;
}
