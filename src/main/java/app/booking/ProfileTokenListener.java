/*
 * Token callback for the password change. When a token is issued, it calls Profile.changePassword
 * with the parent response's profile, user name, password and user id.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.Profile;

public final class ProfileTokenListener implements OnTokenIssuedListener {
    public final ChangePasswordResponse parent;

    public ProfileTokenListener(ChangePasswordResponse parent) {
        this.parent = parent;
    }

    @Override
    public void onTokenIssued(String token) {
        Profile.changePassword(this.parent.profile, this.parent.userName, this.parent.password, this.parent.userId);
    }
}
