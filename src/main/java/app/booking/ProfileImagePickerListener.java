/*
 * Routes the image-source choice to Profile. Choosing the camera calls Profile.openCameraPicker,
 * and choosing the gallery calls Profile.openGalleryPicker, each with the stored profile.
 */
package app.booking;

import com.zalbevo.timehotels.Profile;
import com.zalbevo.timehotels.utils.ImagePickerActivity;

public final class ProfileImagePickerListener implements ImagePickerActivity.ImageSourceListener {
    public final Profile profile;

    public ProfileImagePickerListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onCameraSelected() {
        Profile.openCameraPicker(this.profile);
    }

    @Override
    public void onGallerySelected() {
        Profile.openGalleryPicker(this.profile);
    }
}
