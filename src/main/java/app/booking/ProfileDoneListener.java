/*
 * Dismiss callback for the profile screen. It clears the stored user through
 * DatabaseQueriesKt.clearUser, then calls ThemeUtils.restartToMain, in that order.
 */
package app.booking;

import app.listener.OnDismissListener;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.ThemeUtils;

import com.zalbevo.timehotels.Profile;

public final class ProfileDoneListener implements OnDismissListener {
    public final Profile profile;

    public ProfileDoneListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onDismiss() {
        DatabaseQueriesKt.clearUser();
        ThemeUtils.restartToMain(this.profile);
    }
}
