package app.booking;

import app.listener.OnNameListener;

import com.zalbevo.timehotels.Profile;

public final class ProfileErrorCallback implements OnNameListener {
	public ProfileErrorCallback(ProfileUpdateResponseHandler handler) {
		this.owner = handler;
	}
	
	public final ProfileUpdateResponseHandler owner;
	
	/**
	 * Ignores the received string and calls the profile update for the handler's profile screen.
	 */
	@Override
	public void onNameChanged(String name) {
		Profile.updateProfile(owner.profile);
	}
}
