/*
 * Shows and edits the signed-in user's profile. The user record is loaded once when the activity
 * is built. onCreate copies it into the form, attaches one shared click listener and fills the
 * countries and titles lists, which both the pickers and validateInput read. Saving runs
 * validateInput, then updateProfile. Password changes go through a dialog to changePassword.
 * Tapping the avatar asks for camera and storage permission and then opens the image source
 * chooser; the picked image comes back under request code 5001 and is passed to
 * uploadProfilePicture. A failed upload offers a retry that resends the same bitmap. Each network
 * call shows the shared loading dialog and is queued through RequestManager.
 */
package com.zalbevo.timehotels;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.Manifest;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.booking.CancelDialogListener;
import app.booking.ChangePasswordRequest;
import app.booking.ChangePasswordResponse;
import app.booking.FullscreenImageLongClickListener;
import app.booking.ProfileDialogCancelListener;
import app.booking.ProfileDoneListener;
import app.booking.ProfileErrorListener;
import app.booking.ProfileImagePickerListener;
import app.booking.ProfilePasswordErrorListener;
import app.booking.ProfileRequest;
import app.booking.ProfileUpdateResponseHandler;
import app.booking.ProfileUpdateListener;
import app.booking.ViewIds;
import app.dialog.ChangePasswordDialog;
import app.dialog.DialogHelper;
import app.dialog.ListDialog;
import app.dialog.LoadingDialog;
import app.listener.OnListItemPickListener;
import app.listener.OnPasswordChangeListener;
import app.model.CountryModel;
import app.model.NamedBytes;
import app.model.TitleItem;
import app.model.UserProfile;
import app.booking.network.AuthErrorListener;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.ApiRequest;
import app.booking.network.TokenResponseListener;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zalbevo.timehotels.utils.ImagePickerActivity;
import com.zalbevo.timehotels.widgets.MHButton;
import com.zalbevo.timehotels.widgets.MHCheckbox;
import com.zalbevo.timehotels.widgets.MHEditText;
import com.zalbevo.timehotels.widgets.MHImageView;
import com.zalbevo.timehotels.widgets.MHTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every view lookup goes through findCachedView, so each id is resolved with findViewById at most
 * once while it is found.
 */
public final class Profile extends AppCompatActivity {

    /**
     * Country names from the local database, in the order getCountries returns them. The country
     * picker shows this list, so a picked index points straight back into it, and validateInput
     * only accepts a country text that appears here.
     */
    public final ArrayList<String> countries = new ArrayList<>();
    /**
     * Title names, filled and used the same way as countries: as the title picker's items and as
     * the set of values validateInput accepts.
     */
    public final ArrayList<String> titles = new ArrayList<>();
    /**
     * Read once when the activity object is constructed, before onCreate. A null value means no
     * stored user; onCreate then asks the user to log in again.
     */
    public final UserProfile user = DatabaseQueriesKt.getUser();

    public AnimatorSet animator;
    public Integer itemLimit = 0;
    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the image picker's result is handled. Request code 5002 from openSettings and
        // cancelled picks are ignored.
        if(requestCode == 5001){
            if(resultCode == Activity.RESULT_OK){
                // With no result data the uri stays null, so getBitmap fails and the catch below
                // reports the error.
                Uri uri = data != null ? (Uri)data.getParcelableExtra("path") : null;
                try {
                    // Any failure decoding the bitmap, including a missing "path" extra, is
                    // logged and reported in a notice dialog.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // The upload starts before the preview is loaded. If getBitmap throws, neither
                    // the upload nor the preview happens.
                    uploadProfilePicture(bitmap);
                    {
                        // The avatar preview loads straight from the local uri, so it appears
                        // whether or not the upload later succeeds.
                        RequestCreator imgRequest = Picasso.get().load(String.valueOf(uri));
                        // Placeholder and error image are both the default user icon, so a failed
                        // load still shows a neutral avatar.
                        imgRequest.placeholder(R.drawable.ic_user);
                        imgRequest.error(R.drawable.ic_user);
                        imgRequest.into((CircleImageView)findCachedView(ViewIds.ivProfilePicture), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String title = getString(R.string.oops);
                    String message = getString(R.string.error_upload_profile_picture);
                    // Uppercasing with Locale.ENGLISH keeps the label the same on every device
                    // locale; some locales change letters such as "i" when uppercasing.
                    String okLabel = getString(R.string.ok).toUpperCase(Locale.ENGLISH);
                    DialogHelper.createNoticeDialog((Activity)this, true, title, message, okLabel, null).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle inst) {
        super.onCreate(inst);
        setContentView(R.layout.profile);
        // With a stored user, every form field is pre-filled. The title and country are plain text
        // views that the pickers overwrite later.
        if (user != null) {
            {
                TextView textItem = (MHTextView)findCachedView(ViewIds.tvTitle);
                textItem.setText(user.title);
            }
            ((MHEditText)findCachedView(ViewIds.etFirstName)).setText(user.firstName);
            ((MHEditText)findCachedView(ViewIds.etLastName)).setText(user.lastName);
            ((MHEditText)findCachedView(ViewIds.etEmail)).setText(user.email);
            {
                TextView textItem = (MHTextView)findCachedView(ViewIds.tvCountry);
                textItem.setText(user.country);
            }
            ((MHEditText)findCachedView(ViewIds.etPhone)).setText(user.tel);
            {
                CheckBox checkbox = (MHCheckbox)findCachedView(ViewIds.cbNotifications);
                checkbox.setChecked(user.notificationsCheck);
            }
            {
                CheckBox checkbox = (MHCheckbox)findCachedView(ViewIds.cbUpdates);
                checkbox.setChecked(user.updatesCheck);
            }
            {
                CheckBox checkbox = (MHCheckbox)findCachedView(ViewIds.cbOffers);
                checkbox.setChecked(user.offersCheck);
            }
            // The same URL is loaded twice: once into the small circular avatar and once into the
            // fullscreen image view used by the long-click listener.
            if (user.imageUrl != null && !TextUtils.isEmpty(user.imageUrl)) {
                {
                    RequestCreator imgRequest = Picasso.get().load(user.imageUrl);
                    imgRequest.placeholder(R.drawable.ic_user);
                    imgRequest.error(R.drawable.ic_user);
                    imgRequest.into((CircleImageView)findCachedView(ViewIds.ivProfilePicture), null);
                }

                {
                    RequestCreator imgRequest = Picasso.get().load(user.imageUrl);
                    imgRequest.placeholder(R.drawable.ic_user);
                    imgRequest.error(R.drawable.ic_user);
                    imgRequest.into((ImageView)findCachedView(ViewIds.ivFullscreenImage), null);
                }
            }
        } else {
            // With no stored user, a notice dialog is shown and ProfileDoneListener receives this
            // activity. The rest of onCreate still runs, so listeners are attached and lists
            // filled either way.
            String title = getString(R.string.oops);
            String message = getString(R.string.error_need_to_login_again);
            String backLabel = getString(R.string.ok);
            Locale locale = Locale.ENGLISH;
            String upperLabel = backLabel.toUpperCase(locale);
            DialogHelper.createNoticeDialog((Activity)this, true, title, message, upperLabel, new ProfileDoneListener(this)).show();
        }

        // itemLimit starts at 0 and is set to 100 here.
        itemLimit = 100;

        ((MHImageView)findCachedView(ViewIds.ivBack)).setOnClickListener(((View.OnClickListener)this.clickListener));
        ((MHTextView)findCachedView(ViewIds.tvLogout)).setOnClickListener(((View.OnClickListener)this.clickListener));
        ((MHButton)findCachedView(ViewIds.btnModify)).setOnClickListener(((View.OnClickListener)this.clickListener));
        ((MHTextView)findCachedView(ViewIds.tvCountry)).setOnClickListener(((View.OnClickListener)this.clickListener));
        ((MHTextView)findCachedView(ViewIds.tvTitle)).setOnClickListener(((View.OnClickListener)this.clickListener));
        ((MHTextView)findCachedView(ViewIds.tvChangePassword)).setOnClickListener(((View.OnClickListener)this.clickListener));
        ((CircleImageView)findCachedView(ViewIds.ivProfilePicture)).setOnClickListener(((View.OnClickListener)this.clickListener));
        ((MHImageView)findCachedView(ViewIds.ivProfilePictureEdit)).setOnClickListener(((View.OnClickListener)this.clickListener));

        ((CircleImageView)findCachedView(ViewIds.ivProfilePicture)).setOnLongClickListener(new FullscreenImageLongClickListener(this));

        // countries is cleared before refilling, so it holds exactly the database names, and index
        // i matches the i-th CountryModel.
        ArrayList<CountryModel> countriesAL = DatabaseQueriesKt.getCountries();
        this.countries.clear();
        int size = countriesAL.size();

        int i;
        for(i = 0; i < size; ++i) {
            countries.add(countriesAL.get(i).name);
        }

        // Titles are refilled the same way, keeping picker indexes aligned with the database
        // order.
        ArrayList<TitleItem> titlesAL = DatabaseQueriesKt.getTitles();
        this.titles.clear();
        size = titlesAL.size();

        for(i = 0; i < size; ++i) {
            titles.add(titlesAL.get(i).name);
        }

    }

    /**
     * Cases that act directly return at once. Only the change-password, country and title cases
     * assign dialog and fall through to dialog.show() at the end.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Dialog dialog;
            switch(view.getId()) {
                case R.id.btnModify:
                    // validateInput shows its own notice dialog when a check fails, so nothing
                    // more is needed on false.
                    if (Profile.validateInput(Profile.this)) {
                        Profile.updateProfile(Profile.this);
                    }

                    return;
                case R.id.ivBack:
                    Profile.this.finish();
                    return;
                case R.id.ivProfilePicture:
                // The avatar and its edit icon start the same permission and picking flow.
                case R.id.ivProfilePictureEdit:
                    MultiplePermissionsListener allPermissionsListener = new MultiplePermissionsListener() {
                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Picking only starts when both permissions are granted. The
                            // permanent-denial check is separate, so its settings dialog can
                            // appear even when this branch is skipped.
                            if (report.areAllPermissionsGranted())
                            {
                                Profile.pickImage(Profile.this);
                            }
                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied())
                            {
                                // show alert dialog navigating to Settings
                                Profile.showPermissionDialog(Profile.this);
                            }
                        }
                        // No explanation is shown; the request simply continues, so the system
                        // prompt appears again.
                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            if (token!=null)
                            {
                                token.continuePermissionRequest();
                            }
                        }
                    };
                    // CAMERA and WRITE_EXTERNAL_STORAGE are asked for together, and the report
                    // covers both.
                    Dexter.withActivity(Profile.this).withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(allPermissionsListener).check();

                    return;
                case R.id.tvChangePassword: {
                    Activity activity = Profile.this;
                    String title = activity.getString(R.string.change_password);
                    OnPasswordChangeListener listener = new OnPasswordChangeListener() {
                        @Override
                        public void onPasswordChangeRequested(String line1, String line2) {
                            Integer userId;
                            UserProfile currentUser = Profile.this.user;
                            if (currentUser != null) {
                                userId = currentUser.userId;
                            } else {
                                userId = null;
                            }

                            if (userId != null) {
                                // userId is an Integer checked for null above, so unboxing it to
                                // the int parameter is safe here.
                                Profile.changePassword(Profile.this, line1, line2, userId);
                            }

                        }
                    };
                    dialog = new ChangePasswordDialog(activity, title, listener);
                    break;
                }
                case R.id.tvCountry: {
                    Activity activity = Profile.this;
                    String title = activity.getString(R.string.country);
                    ArrayList<String> items = Profile.this.countries;
                    OnListItemPickListener listener = new OnListItemPickListener() {
                        @Override
                        public void onListItemPicked(int minute) {
                            TextView textItem = (MHTextView)findCachedView(ViewIds.tvCountry);
                            textItem.setText(countries.get(minute));
                        }
                    };
                    dialog = new ListDialog(activity, title, items, 1, listener);
                    break;
                }
                // Logout clears the stored user before restarting, so the restarted app no longer
                // finds a user.
                case R.id.tvLogout:
                    DatabaseQueriesKt.clearUser();
                    ThemeUtils.restartToMain((Activity)Profile.this);
                    return;
                case R.id.tvTitle: {
                    Activity activity = Profile.this;
                    String title = activity.getString(R.string.title);
                    ArrayList<String> items = Profile.this.titles;
                    OnListItemPickListener listener = new OnListItemPickListener() {
                        @Override
                        public void onListItemPicked(int minute) {
                            TextView textItem = (MHTextView)findCachedView(ViewIds.tvTitle);
                            textItem.setText(titles.get(minute));
                        }
                    };
                    dialog = new ListDialog(activity, title, items, 1, listener);
                    break;
                }
                // Any other view id is ignored.
                default:

                    return;
            }

            dialog.show();
        }
    };

    /**
     * The source dialog gets a ProfileImagePickerListener bound to this activity. openCameraPicker
     * and openGalleryPicker below both start the picker under request code 5001.
     */
    public static final void pickImage(Profile profile) {
        ImagePickerActivity.showImageSourceDialog((Activity)profile, new ProfileImagePickerListener(profile));
    }

    /**
     * Sends the edited profile as a JSON POST. ProfileRequest gets the activity to build its body,
     * and both result handlers are bound to it.
     */
    public static final void updateProfile(Profile profile) {
        Request<?> request = new ProfileRequest(profile, "application/json; charset=UTF-8", Request.Method.POST,
                "https://apps.service.example/SDA/updateProfile",
                new ProfileUpdateResponseHandler<>(profile), new ProfileErrorListener(profile));
        // Volley DefaultRetryPolicy: 15000 ms initial timeout, one retry, backoff multiplier 1.0,
        // so a request makes at most two attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        // The loading dialog is shown before the request is queued. LoadingDialog.getInstance()
        // may return null, in which case no dialog appears but the request is still sent.
        final LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.show((Activity)profile, profile.getString(R.string.please_wait), false);
        }

        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            requestManager.add(profile, request, false, "TAG_SDA_UPDATE_PROFILE", "10030");
        }

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. It shows one notice dialog
     * titled "oops" with the matching message and returns false; true only when every check
     * passes. Here message holds the dialog title and requirementCase holds the string resource id
     * of the body.
     */
    public static final boolean validateInput(Profile profile) {
        int requirementCase = 0;
        String message;
        // The title must be non-empty and match a name in titles exactly, case included. A stored
        // user.title that is not in the list therefore fails until a new one is picked.
        if (((MHTextView)profile.findCachedView(ViewIds.tvTitle)).length() <= 0 || !profile.titles.contains(((MHTextView)profile.findCachedView(ViewIds.tvTitle)).getText().toString())) {
            message = profile.getString(R.string.oops);
            requirementCase = R.string.please_select_valid_title;
        } else {
            EditText editText = (MHEditText)profile.findCachedView(ViewIds.etFirstName);

            Editable firstName = editText.getText();

            // The first name must be 2 to 30 characters, bounds included: "Al" passes, "A" fails,
            // and 31 characters fail.
            if (firstName.length() < 2 || ((MHEditText)profile.findCachedView(ViewIds.etFirstName)).length() > 30) {
                message = profile.getString(R.string.oops);
                requirementCase = R.string.please_enter_valid_first_name;
            } else {
                editText = (MHEditText)profile.findCachedView(ViewIds.etLastName);

                Editable lastName = editText.getText();

                // The last name gets the same 2 to 30 rule, split into a minimum check here and a
                // maximum check below that show the same message.
                if (lastName.length() < 2) {
                    message = profile.getString(R.string.oops);
                    requirementCase = R.string.please_enter_valid_last_name;
                } else {
                    editText = (MHEditText)profile.findCachedView(ViewIds.etLastName);

                    lastName = editText.getText();

                    if (lastName.length() > 30) {
                        message = profile.getString(R.string.oops);
                        requirementCase = R.string.please_enter_valid_last_name;
                    } else {
                        editText = (MHEditText)profile.findCachedView(ViewIds.etEmail);

                        String email = String.valueOf(editText.getText());

                        // The email text is checked by ThemeUtils.isValidEmail; String.valueOf
                        // turns a null Editable into the text "null" instead of throwing.
                        if (!ThemeUtils.isValidEmail(email)) {
                            message = profile.getString(R.string.oops);
                            requirementCase = R.string.please_enter_valid_email;
                        } else if (((MHTextView)profile.findCachedView(ViewIds.tvCountry)).getText().length() == 0 || !profile.countries.contains(((MHTextView)profile.findCachedView(ViewIds.tvCountry)).getText().toString())) {
                            message = profile.getString(R.string.oops);
                            requirementCase = R.string.please_select_valid_country;
                        } else {
                            editText = (MHEditText)profile.findCachedView(ViewIds.etPhone);

                            Editable phone = editText.getText();

                            // Only the phone length is checked: "12345678" (8 characters) passes
                            // and "1234567" fails.
                            if (phone.length() < 8) {
                                message = profile.getString(R.string.oops);
                                requirementCase = R.string.please_enter_valid_phone;
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        Dialog dialog = DialogHelper.createNoticeDialog((Activity)profile, true, message, profile.getString(requirementCase), profile.getString(R.string.ok), null);
        dialog.show();
        return false;
    }


    /**
     * Posts the old and new password and user id as a form-encoded request. The same three values
     * are also given to the response and error listeners.
     */
    public static final void changePassword(Profile profile, String oldPass, String newPass, int userId) {
        Request<?> request = new ChangePasswordRequest(profile, oldPass, newPass, userId,
                "application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST,
                "https://apps.service.example/SDA/changePassword",
                new ChangePasswordResponse<>(profile, oldPass, newPass, userId),
                new ProfilePasswordErrorListener(profile, oldPass, newPass, userId));
        // Same retry policy as the profile update: 15 s timeout and at most one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        final LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.show((Activity)profile, profile.getString(R.string.please_wait), false);
        }

        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            requestManager.add(profile, request, false, "TAG_SDA_CHANGE_PASSWORD", "10120");
        }

    }


    /**
     * The positive button's ProfileDialogCancelListener gets this activity; the negative button
     * uses the shared CancelDialogListener.instance.
     */
    public static final void showPermissionDialog(Profile profile) {
        AlertDialog.Builder  dialog = new AlertDialog.Builder(profile);
        dialog.setTitle(profile.getString(R.string.dialog_permission_title));
        dialog.setMessage(profile.getString(R.string.dialog_permission_message));
        dialog.setPositiveButton(profile.getString(R.string.go_to_settings),  new ProfileDialogCancelListener(profile));
        dialog.setNegativeButton(profile.getString(R.string.cancel), CancelDialogListener.instance);
        dialog.show();
    }

    public static final void openSettings(Profile profile) {
        // Opens the system app-details page for this package, where the user can grant permissions
        // by hand. The request code 5002 is not handled in onActivityResult.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", profile.getPackageName(), null));
        profile.startActivityForResult(intent, 5002);
    }

    /**
     * Sends the bitmap as a multipart POST (method 1 is Volley's POST) with a userId field and a
     * "file" part. The body is built by getParams and getByteData below. Responses and errors
     * dismiss the loading dialog shown before queueing.
     */
    public final void uploadProfilePicture(final Bitmap bitmap) {

        Request<?> uploadRequest = new RequestManager.MultipartRequest(1, "https://apps.service.example/SDA/uploadMobileUserImage", new ProfileUploadCallback(this, bitmap) {
            @Override
            public void onResponse(NetworkResponse response) {
                LoadingDialog loadingDialog = LoadingDialog.getInstance();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                String body;
                // A null response gives an empty body, which JSONObject rejects, so the catch
                // shows the generic upload error.
                if (response != null) {
                    body = new String(response.data, StandardCharsets.UTF_8);
                } else {
                    body = "";
                }
                try {
                    JSONObject resp = new JSONObject(body);
                    Dialog dialog;
                    // Success needs ThemeUtils.isSuccess plus a data.value field; anything else is
                    // an error. For an error, the top-level statusCode and each
                    // errors[i].errorCode are collected. If "errors" is absent, getJSONArray
                    // throws and the catch handles it.
                    if (!ThemeUtils.isSuccess(resp) || !resp.has("data") || !resp.getJSONObject("data").has("value")) {
                        ArrayList<Integer> codes = new ArrayList<>();
                        codes.add(resp.optInt("statusCode"));
                        int length = resp.getJSONArray("errors").length();
                        for (int i = 0; i < length; i++) {
                            codes.add(resp.getJSONArray("errors").getJSONObject(i).optInt("errorCode"));
                        }
                        // error codes 800..809 mean the token has to be generated again
                        boolean tokenExpired = false;
                        // Example: statusCode 200 with errors [{"errorCode": 803}] gives codes
                        // [200, 803]; 803 is in range, so the token is renewed.
                        for (int code = 800; code < 810; code++) {
                            if (codes.contains(code)) {
                                tokenExpired = true;
                                break;
                            }
                        }
                        // On an expired token no dialog is shown. A token request is sent with a
                        // ProfileUpdateListener wrapping this callback, and the handler returns.
                        if (tokenExpired) {
                            Profile profile = Profile.this;
                            ProfileUpdateListener callback = new ProfileUpdateListener(this);
                            Request<?> tokenRequest = new ApiRequest("YOUR_CUSTOMER_ID", callback, profile,
                                    "application/json; charset=UTF-8", "YOUR_CUSTOMER_ID", Request.Method.POST,
                                    "https://apps.service.example/ncs/token/generateToken",
                                    new TokenResponseListener<>(callback, profile), new AuthErrorListener(profile));
                            tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                            RequestManager requestManager = RequestManager.getInstance();
                            if (requestManager != null) {
                                requestManager.add(profile, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                            }
                            return;
                        }
                        Profile profile = Profile.this;
                        String title = Profile.this.getString(R.string.oops);
                        // Other failures show the server's error messages as given by
                        // ThemeUtils.extractErrorMessages.
                        String message = ThemeUtils.extractErrorMessages(resp);
                        String okLabel = Profile.this.getString(R.string.ok).toUpperCase(Locale.ENGLISH);
                        dialog = DialogHelper.createNoticeDialog(profile, true, title, message, okLabel, null);
                    } else {
                        // The returned URL is written to the image_url column of the current
                        // user's row. If HotelApp.helper is null, only the success dialog is
                        // shown.
                        String url = resp.getJSONObject("data").getString("value");
                        int userId = Profile.this.user.userId;
                        SQLiteOpenHelper helper = HotelApp.helper;
                        if (helper != null) {
                            SQLiteDatabase db = helper.getReadableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("image_url", url);
                            // The where clause is formatted from an int with Locale.ENGLISH, so it
                            // only ever holds ASCII digits, e.g. "user_id=42".
                            db.update("wla_user", values,
                                    String.format(Locale.ENGLISH, "%s=%d", "user_id", userId), null);
                        }
                        Profile profile = Profile.this;
                        String title = Profile.this.getString(R.string.hurray);
                        // The success dialog shows the server's "message" field, or an empty text
                        // if there is none.
                        String message = resp.optString("message");
                        String okLabel = Profile.this.getString(R.string.ok).toUpperCase(Locale.ENGLISH);
                        dialog = DialogHelper.createNoticeDialog(profile, true, title, message, okLabel, null);
                    }
                    dialog.show();
                } catch (Exception e) {
                    // Any JSON or database failure above falls back to the generic upload error
                    // dialog.
                    e.printStackTrace();
                    Activity activity = Profile.this;
                    String title = activity.getString(R.string.oops);
                    String message = Profile.this.getString(R.string.error_upload_profile_picture);
                    String okLabel = Profile.this.getString(R.string.ok).toUpperCase(Locale.ENGLISH);
                    DialogHelper.createNoticeDialog(activity, true, title, message, okLabel, null).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                LoadingDialog loadingDialog = LoadingDialog.getInstance();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Activity activity = Profile.this;
                String title = activity.getString(R.string.oops);
                Dialog dialog;
                // The server's own message is used only when there is a response with status 400
                // or higher and a body. A null error is not a TimeoutError, so it takes the
                // generic branch.
                if ((error != null ? error.networkResponse : null) != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
                    try {
                        String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                        JSONObject resp = new JSONObject(body);
                        // Example: a 500 reply with {"message":"Busy"} shows "Busy" followed by a
                        // blank line and "Retry?". A body without "message" shows only the retry
                        // question.
                        String message = resp.optString("message") + "\n\nRetry?";
                        String cancelLabel = Profile.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                        String yesLabel = Profile.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                        DialogHelper.createChoiceDialog(activity, true, title, message, cancelLabel, yesLabel, null,
                                () -> Profile.retryUpload(Profile.this, bitmap)).show();
                        // This branch has already shown its dialog, so it returns instead of
                        // reaching dialog.show() below.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        String message = Profile.this.getString(R.string.error_upload_profile_picture) + "\n\nRetry?";
                        String cancelLabel = Profile.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                        String yesLabel = Profile.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                        dialog = DialogHelper.createChoiceDialog(activity, true, title, message, cancelLabel, yesLabel, null,
                                () -> Profile.retryUpload(Profile.this, bitmap));
                    }
                } else if (!(error instanceof TimeoutError)) {
                    String message = Profile.this.getString(R.string.error_upload_profile_picture) + "\n\nRetry?";
                    String cancelLabel = Profile.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                    String yesLabel = Profile.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                    dialog = DialogHelper.createChoiceDialog(activity, true, title, message, cancelLabel, yesLabel, null,
                            () -> Profile.retryUpload(Profile.this, bitmap));
                } else {
                    // A TimeoutError gets the timeout message instead.
                    String message = Profile.this.getString(R.string.error_request_timeout) + "\n\nRetry?";
                    String cancelLabel = Profile.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                    String yesLabel = Profile.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                    dialog = DialogHelper.createChoiceDialog(activity, true, title, message, cancelLabel, yesLabel, null,
                            () -> Profile.retryUpload(Profile.this, bitmap));
                }
                dialog.show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = super.getParams();
                UserProfile currentUser = Profile.this.user;
                String userId = String.valueOf(currentUser != null ? Integer.valueOf(currentUser.userId) : null);
                ((HashMap<String, String>) map).put("userId", userId);
                return map;
            }

            @Override
            public Map<String, NamedBytes> getByteData() {
                Map<String, NamedBytes> map = new HashMap<>();
                long currentTimeMillis = System.currentTimeMillis();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                String fileName = String.format("%d.png", currentTimeMillis);
                map.put("file", new NamedBytes(fileName, stream.toByteArray()));
                return map;
            }
        };
        // Uploads share the 15 s timeout and single retry, so a slow upload can end in the
        // TimeoutError branch above.
        uploadRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.show((Activity)this, getString(R.string.please_wait), false);
        }

        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            requestManager.add(this, uploadRequest, false, "TAG_SDA_UPLOAD_PROFILE_PICTURE", "10130");
        }
    }

    /**
     * A retry goes back through uploadProfilePicture, so it shows the loading dialog again and
     * queues a new request.
     */
    public static final void retryUpload(Profile profile, Bitmap bitmap) {
        profile.uploadProfilePicture(bitmap);
    }

    /**
     * Option 0 here and 1 in openGalleryPicker both request a locked 1:1 crop. Only the gallery
     * path caps the bitmap at 1000 × 1000.
     */
    public static final void openCameraPicker(Profile profile) {
        //Start image picker activity with request code
        Intent intent = new Intent(profile, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        // Request code 5001 sends the cropped image back through onActivityResult to
        // uploadProfilePicture.
        profile.startActivityForResult(intent, 5001);

    }


    public static final void openGalleryPicker(Profile profile) {
        //Start image picker activity with request code
        Intent intent = new Intent(profile, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // image compression
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        // Uses the same request code as the camera path, so both sources share one result handler.
        profile.startActivityForResult(intent, 5001);

    }

    /**
     * Returns the view for id, looking it up once and caching it. A failed lookup stores null, and
     * get cannot tell that from a missing entry, so that id is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
