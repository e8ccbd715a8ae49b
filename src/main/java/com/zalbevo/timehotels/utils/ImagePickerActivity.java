/*
 * Runs a pick-then-crop flow and returns the cropped image's URI to the caller. onCreate reads the
 * crop options from intent extras and starts a Dexter permission check for CAMERA and
 * WRITE_EXTERNAL_STORAGE. The listener depends on image_picker_option: 0 gets
 * ImagePickerPermissionListener, and any other value gets GalleryPermissionListener.
 * onActivityResult routes request 0, the camera, through getCameraImageUri using the static
 * cameraFileName, and request 1, the gallery, through the returned data URI. Both lead to
 * startCrop, which launches UCropActivity with request 69. A successful crop finishes with
 * RESULT_OK and the cropped URI under "path"; every other outcome ends in cancelAndFinish.
 * showImageSourceDialog is a static helper that lets callers choose the source.
 */
package com.zalbevo.timehotels.utils;

import app.booking.network.GalleryPermissionListener;
import app.booking.network.ImagePickerPermissionListener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.zalbevo.timehotels.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Both flags are overwritten from intent extras in onCreate and default to false there, so
     * these initial values only matter if onCreate returns early.
     */
    public boolean lockAspectRatio = false, limitMaxSize = false;

    public int aspectRatioX = 16, aspectRatioY = 9;

    public int maxWidth = 1000, maxHeight = 1000;

    public int compressionQuality = 80;

    /**
     * The name is static and is also saved and restored through the instance state, so the camera
     * result can find its file after the activity is recreated.
     */
    public static String cameraFileName;

    public static final String TAG = ImagePickerActivity.class.getSimpleName();

    /**
     * Callers always receive RESULT_CANCELED with an empty Intent, never a null one.
     */
    public final void cancelAndFinish() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    public final void startCrop(Uri uri) {
        File cacheDir = getCacheDir();

        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
        // The display name column is read from the first row of the content query to name the
        // cropped output file.
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = new File(returnCursor.getString(nameIndex)).getName();
        returnCursor.close();
        // File.getName already reduced the name to its last path component. Rejecting empty, "."
        // and ".." as well keeps the output inside cacheDir, and the flow is cancelled instead.
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            cancelAndFinish();
            return;
        }

        // The output goes into the app's cache directory under the source's display name, so a
        // second crop of a file with the same name writes to the same path.
        Uri outputUri = Uri.fromFile(new File(cacheDir, name));

        Bundle options = new Bundle();
        options.putInt("com.yalantis.ucrop.CompressionQuality", compressionQuality);
        options.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.colorPrimary));
        options.putInt("com.yalantis.ucrop.StatusBarColor", getColor(R.color.colorPrimary));
        options.putInt("com.yalantis.ucrop.UcropColorWidgetActive", getColor(R.color.colorPrimary));

        // The aspect ratio is only forced when it is locked; otherwise the crop screen receives no
        // ratio extras. With the defaults this would be 16 by 9.
        if (lockAspectRatio) options.putFloat("com.yalantis.ucrop.AspectRatioX", aspectRatioX);

        if (lockAspectRatio) options.putFloat("com.yalantis.ucrop.AspectRatioY", aspectRatioY);

        // The output is only limited in size when limitMaxSize is set, with 1000 by 1000 as the
        // default bounds.
        if (limitMaxSize) options.putInt("com.yalantis.ucrop.MaxSizeX", maxWidth);

        if (limitMaxSize) options.putInt("com.yalantis.ucrop.MaxSizeY", maxHeight);

        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putParcelable("com.yalantis.ucrop.InputUri", uri);
        extras.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
        extras.putAll(options);
        intent.setClass(this, UCropActivity.class);
        intent.putExtras(extras);
        // Request code 69 is the code that onActivityResult's crop branch expects.
        startActivityForResult(intent, 69);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Requests 0 and 1 share the same shape: RESULT_OK continues into the crop step, and
            // any other result cancels.
            case 0: // camera capture
                if (resultCode == RESULT_OK) {
                    Uri photoUri = getCameraImageUri(cameraFileName);
                    startCrop(photoUri);
                } else {
                    cancelAndFinish();
                }
                break;
            case 1: // gallery pick
                if (resultCode == RESULT_OK) {
                    // The gallery result's data URI is passed to startCrop as the crop input.
                    Uri uri = data.getData();
                    startCrop(uri);
                } else {
                    cancelAndFinish();
                }
                break;
            case 69: // crop
                // Result code 96 is treated as a crop failure: the Throwable stored under the
                // uCrop error extra is logged before cancelling.
                if (resultCode == 96) {
                    final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                    Log.e(TAG, "Crop error: " + cropError);
                    cancelAndFinish();
                } else if (resultCode == RESULT_OK) {
                    // On success, the cropped URI is passed back under the extra "path".
                    if (data != null) {
                        Uri croppedUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                        Intent intent = new Intent();
                        intent.putExtra("path", croppedUri);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else cancelAndFinish();
                } else {
                    cancelAndFinish();
                }
                break;
            case 96: // crop error
                final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                Log.e(TAG, "Crop error: " + cropError);
                cancelAndFinish();
                break;
            default:
                cancelAndFinish();
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file name so that a capture started before recreation can still be
        // located. The current static value is kept if no name was saved.
        if (savedInstanceState != null) {
            cameraFileName = savedInstanceState.getString("camera_file_name", cameraFileName);
        }
        setContentView(R.layout.activity_image_picker);

        Intent intent = getIntent();
        // With no intent, the activity shows a toast and stays open without starting a permission
        // check or any pick.
        if (intent == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.toast_image_intent_null),
                    Toast.LENGTH_LONG).show();
            return;
        }

        aspectRatioX = intent.getIntExtra("aspect_ratio_x", aspectRatioX);
        aspectRatioY = intent.getIntExtra("aspect_ratio_Y", aspectRatioY);
        compressionQuality = intent.getIntExtra("compression_quality", compressionQuality);
        lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        limitMaxSize = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        maxWidth = intent.getIntExtra("max_width", maxWidth);
        maxHeight = intent.getIntExtra("max_height", maxHeight);

        // Option 0 selects the camera path; any other value, including the default of -1, selects
        // the gallery path.
        int requestCode = intent.getIntExtra("image_picker_option", -1);
        if (requestCode == 0) {
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new ImagePickerPermissionListener(this)).check();
        } else {
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new GalleryPermissionListener(this)).check();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_file_name", cameraFileName);
    }

    public final Uri getCameraImageUri(String fileName) {
        File folder = new File(getExternalCacheDir(), "camera");
        // The camera subfolder of the external cache directory is created on demand before a file
        // inside it is referenced.
        if (!folder.exists()) folder.mkdirs();
        File newFile = new File(folder, fileName);
        // The authority is the package name followed by ".provider". FileProvider requires a
        // provider declared with this exact authority, whose paths cover the camera folder.
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", newFile);
    }

    /**
     * Show dialog for selecting camera or gallery to pick media.
     * */
    public static void showImageSourceDialog(Context context, ImageSourceListener imageSourceListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = new String[]{
                context.getString(R.string.lbl_take_camera_picture),
                context.getString(R.string.lbl_choose_from_gallery)};
        builder.setTitle(context.getString(R.string.lbl_set_profile_photo));
        // The item index maps to the listener call: 0 means camera and 1 means gallery, matching
        // the order of the items array.
        builder.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    imageSourceListener.onCameraSelected();
                    break;
                case 1:
                    imageSourceListener.onGallerySelected();
                    break;
                default: break;
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public interface ImageSourceListener {
        void onCameraSelected();

        void onGallerySelected();
    }
}
