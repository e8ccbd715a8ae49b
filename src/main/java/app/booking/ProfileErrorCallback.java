/*
 * Token callback that ignores the issued token string and reruns Profile.updateProfile for the
 * profile held by the owning handler.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.Profile;

public final class ProfileErrorCallback implements OnTokenIssuedListener {
	public ProfileErrorCallback(ProfileUpdateResponseHandler handler) {
		this.owner = handler;
	}
	
	public final ProfileUpdateResponseHandler owner;
	
	@Override
	public void onTokenIssued(String name) {
		Profile.updateProfile(owner.profile);
	}
}
