/*
 * Works as a Dexter multiple-permissions callback. When the report says every requested permission
 * is granted, it starts a pick intent over external images as a result request on the held
 * activity. If any permission is denied, nothing is started. When Dexter asks for a rationale, it
 * shows none and lets the request go on.
 */
package app.booking.network;

import android.content.Intent;
import android.provider.MediaStore;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zalbevo.timehotels.utils.ImagePickerActivity;

import java.util.List;

/**
 * Gallery twin of ImagePickerPermissionListener: once every permission is granted, it opens the
 * image picker with request code 1, the gallery case of ImagePickerActivity.onActivityResult.
 */
public class GalleryPermissionListener implements MultiplePermissionsListener {
    public final ImagePickerActivity activity;

    public GalleryPermissionListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A single denied permission leaves the user on the current screen with no picker and no
        // message.
        if (report.areAllPermissionsGranted()) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(pickPhoto, 1);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                   PermissionToken token) {
        // Continuing at once lets Dexter go on to the system permission prompt instead of waiting
        // on a rationale.
        token.continuePermissionRequest();
    }
}
