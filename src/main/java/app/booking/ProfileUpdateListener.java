/*
 * When a token is issued, retries the profile upload by passing the ProfileUploadCallback's
 * profile and bitmap to Profile.retryUpload; the name argument is not used.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.Profile;
import com.zalbevo.timehotels.ProfileUploadCallback;

public final class ProfileUpdateListener implements OnTokenIssuedListener {
    public final ProfileUploadCallback source;

    public ProfileUpdateListener(ProfileUploadCallback source) {
        this.source = source;
    }

    @Override
    public void onTokenIssued(String name) {
        Profile.retryUpload(this.source.profile, this.source.bitmap);
    }
}
