/*
 * Handles the result of a permission request for the image picker. When every requested permission
 * is granted, it names a new timestamped JPEG, gets a URI for it from the activity, and launches
 * the camera to write there. A denied permission ends without any message.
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

public class ImagePickerPermissionListener implements MultiplePermissionsListener {
    public final ImagePickerActivity activity;

    public ImagePickerPermissionListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // The millisecond clock gives a name like 1234567890123.jpg. It is stored in the
            // activity's static field so the name is still available after the camera returns.
            ImagePickerActivity.cameraFileName = System.currentTimeMillis() + ".jpg";
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    activity.getCameraImageUri(ImagePickerActivity.cameraFileName));
            // When no app handles ACTION_IMAGE_CAPTURE, nothing is launched and nothing is shown.
            if (cameraIntent.resolveActivity(activity.getPackageManager()) != null)
                activity.startActivityForResult(cameraIntent, 0);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                   PermissionToken token) {
        // Continues without showing a rationale, so the system prompt appears immediately.
        token.continuePermissionRequest();
    }
}
