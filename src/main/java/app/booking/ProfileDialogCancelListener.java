/*
 * A dialog button handler on the profile screen: it first cancels the dialog, then calls
 * Profile.openSettings for the profile it was built with.
 */
package app.booking;

import android.content.DialogInterface;

import com.zalbevo.timehotels.Profile;

public final class ProfileDialogCancelListener implements DialogInterface.OnClickListener {
    public final Profile profile;

    public ProfileDialogCancelListener(Profile profile2) {
        this.profile = profile2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        Profile.openSettings(this.profile);
    }
}
