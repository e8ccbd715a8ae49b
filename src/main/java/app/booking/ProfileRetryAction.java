/*
 * Confirm action for the profile password error dialogs: for each kind from 0 to 3 it casts the
 * owner to ProfilePasswordErrorListener and calls Profile.changePassword again with that
 * listener's profile, both strings and position.
 */
package app.booking;

import app.listener.OnConfirmListener;

import com.zalbevo.timehotels.Profile;

public final class ProfileRetryAction implements OnConfirmListener {

    /**
     * Records which error branch created the action; all four known values take the same path.
     */
    public final int kind;
    public final Object owner;

    public ProfileRetryAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            case 3:
            case 2:
            case 1:
            case 0:
                // For kinds 0 to 3 the owner must be a ProfilePasswordErrorListener, or this cast
                // throws ClassCastException.
                ProfilePasswordErrorListener listener = (ProfilePasswordErrorListener) owner;
                Profile.changePassword(listener.profile
                                        , listener.firstArg
                                        , listener.secondArg
                                        , listener.position);
                break;
            default:
                // Any other kind fails here, because throwing null raises a NullPointerException.
                throw null;
            }
    }
}
