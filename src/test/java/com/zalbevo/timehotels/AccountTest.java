package com.zalbevo.timehotels;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.network.DatabaseQueriesKt;
import app.booking.network.PrefsHelper;
import app.model.UserProfile;

import com.squareup.picasso.PicassoProvider;
import com.zalbevo.timehotels.utils.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 7 and 8: Login (log in, reset, benefits, skip), Register and Profile against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    private static final String EMAIL = "guest@example.com";
    private static final String PASSWORD = "Passw0rd1";

    private Application app;

    @Before
    public void seedLocalData() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // What Splash stores from getAppConfig: benefits, countries and titles.
        SQLiteDatabase db = HotelApp.helper.getWritableDatabase();
        for (String benefit : new String[]{"Best rate guaranteed in the app", "Free Wi-Fi in every room"}) {
            ContentValues v = new ContentValues();
            v.put("value", benefit);
            db.insert("wla_benefits", null, v);
        }
        String[] countries = {"Portugal", "Spain", "United Kingdom", "France"};
        for (int i = 0; i < countries.length; i++) {
            ContentValues v = new ContentValues();
            v.put("country_id", i + 1);
            v.put("name", countries[i]);
            db.insert("wla_countries", null, v);
        }
        String[] titles = {"Mr", "Mrs", "Ms", "Dr"};
        for (int i = 0; i < titles.length; i++) {
            ContentValues v = new ContentValues();
            v.put("title_id", i + 1);
            v.put("name", titles[i]);
            db.insert("wla_titles", null, v);
        }
    }

    // ---- Login (issue 7) ----

    @Test
    public void logInStoresTheMemberAndOpensMain() throws Exception {
        Login login = startLogin(new Intent(app, Login.class));
        type(login, R.id.etMembershipEmail, EMAIL);
        type(login, R.id.etPassword, PASSWORD);
        login.findViewById(R.id.tvSignIn).performClick();

        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        UserProfile user = DatabaseQueriesKt.getUser();
        assertEquals(EMAIL, user.email);
        assertEquals("Sam", user.firstName);
        assertEquals(EMAIL, PrefsHelper.getInstance().prefs.getString("REMEMBER_ME_EMAIL", ""));
        assertEquals(server.baseUrl() + "/files/guest.png", PrefsHelper.getInstance().prefs.getString("REMEMBER_ME_IMAGE", ""));
    }

    @Test
    public void logInFromRoomRatesOnlyCloses() {
        Login login = startLogin(new Intent(app, Login.class).putExtra("callingActivity", "RoomRates"));
        type(login, R.id.etMembershipEmail, EMAIL);
        type(login, R.id.etPassword, PASSWORD);
        login.findViewById(R.id.tvSignIn).performClick();

        waitFor(login::isFinishing);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(EMAIL, DatabaseQueriesKt.getUser().email);
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = startLogin(new Intent(app, Login.class));
        type(login, R.id.etMembershipEmail, EMAIL);
        type(login, R.id.etPassword, "Wrong#Pass1");
        login.findViewById(R.id.tvSignIn).performClick();

        waitFor(() -> noticeShows("Wrong email or password"));
        assertFalse(login.isFinishing());
        assertNull(DatabaseQueriesKt.getUser());
    }

    @Test
    public void resetPasswordShowsTheServerMessage() {
        Login login = startLogin(new Intent(app, Login.class));
        type(login, R.id.etMembershipEmail, "not-an-email");
        login.findViewById(R.id.tvForgot).performClick();
        assertTrue(noticeShows(login.getString(R.string.please_enter_valid_email)));

        type(login, R.id.etMembershipEmail, EMAIL);
        login.findViewById(R.id.tvForgot).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.reset_password_confirm), text(confirm, R.id.tvMessage));
        confirm.findViewById(R.id.btnPositive).performClick();

        waitFor(() -> noticeShows("We sent password reset instructions to " + EMAIL));
        assertEquals(login.getString(R.string.hurray), text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
    }

    @Test
    public void benefitsShowTheStoredList() {
        Login login = startLogin(new Intent(app, Login.class));
        login.findViewById(R.id.tvViewBenefits).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        String benefits = text(dialog, R.id.tvBenefits);
        assertTrue(benefits, benefits.contains("Best rate guaranteed in the app"));
        assertTrue(benefits, benefits.contains("Free Wi-Fi in every room"));
        dialog.findViewById(R.id.btnNeutral).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void skipOpensMain() {
        Login login = startLogin(new Intent(app, Login.class));
        login.findViewById(R.id.tvSkip).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNull(DatabaseQueriesKt.getUser());
    }

    // ---- Register (issue 7) ----

    @Test
    public void registerCreatesTheMember() throws Exception {
        Register register = openRegister();
        fillRegistration(register, "new.member@example.com", "Secret#123");
        register.findViewById(R.id.btnRegister).performClick();

        waitFor(() -> noticeShows(register.getString(R.string.success_registration)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        assertTrue(register.isFinishing());
        UserProfile user = DatabaseQueriesKt.getUser();
        assertEquals("new.member@example.com", user.email);
        assertEquals("Ana", user.firstName);
        assertEquals("Portugal", user.country);
        assertTrue(apiLogin("new.member@example.com", "Secret#123").optBoolean("success"));
    }

    @Test
    public void registerRefusesAPasswordWithoutADigit() throws Exception {
        Register register = openRegister();
        fillRegistration(register, "no.digit@example.com", "Secret#abc");
        register.findViewById(R.id.btnRegister).performClick();

        assertTrue(noticeShows(register.getString(R.string.please_enter_valid_password_register)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(register.isFinishing());
        assertNull(DatabaseQueriesKt.getUser());
        assertFalse(apiLogin("no.digit@example.com", "Secret#abc").optBoolean("success"));
    }

    // ---- Profile (issue 8) ----

    @Test
    public void editProfileSendsTheChanges() throws Exception {
        storeMember(apiRegister("editor@example.com", "Edit#Pass1"));
        Profile profile = startProfile();
        assertEquals("Chris", text(profile, R.id.etFirstName));
        type(profile, R.id.etFirstName, "Christine");
        profile.findViewById(R.id.tvCountry).performClick();
        pick(ShadowDialog.getLatestDialog(), "Spain");
        assertEquals("Spain", text(profile, R.id.tvCountry));
        profile.findViewById(R.id.btnModify).performClick();

        waitFor(() -> noticeShows("Your profile was updated"));
        JSONObject data = apiLogin("editor@example.com", "Edit#Pass1").getJSONObject("data");
        assertEquals("Christine", data.getString("firstName"));
        assertEquals("Spain", data.getString("country"));
    }

    @Test
    public void editProfileRefusesAShortLastName() throws Exception {
        storeMember(apiRegister("short.name@example.com", "Short#Pass1"));
        Profile profile = startProfile();
        type(profile, R.id.etLastName, "G");
        profile.findViewById(R.id.btnModify).performClick();

        assertTrue(noticeShows(profile.getString(R.string.please_enter_valid_last_name)));
        assertEquals("Changer", apiLogin("short.name@example.com", "Short#Pass1").getJSONObject("data").getString("lastName"));
    }

    @Test
    public void changePasswordReachesTheServer() throws Exception {
        storeMember(apiRegister("changer@example.com", "Old#Pass1"));
        Profile profile = startProfile();
        profile.findViewById(R.id.tvChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.etOldPassword, "Old#Pass1");
        type(dialog, R.id.etNewPassword, "New#Pass2");
        type(dialog, R.id.etConfirmPassword, "New#Pass2");
        dialog.findViewById(R.id.tvChangePassword).performClick();

        waitFor(() -> noticeShows("Your password was changed"));
        assertTrue(apiLogin("changer@example.com", "New#Pass2").optBoolean("success"));
        assertFalse(apiLogin("changer@example.com", "Old#Pass1").optBoolean("success"));
    }

    @Test
    public void changePasswordRefusesAMismatch() throws Exception {
        storeMember(apiRegister("mismatch@example.com", "Old#Pass1"));
        Profile profile = startProfile();
        profile.findViewById(R.id.tvChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.etOldPassword, "Old#Pass1");
        type(dialog, R.id.etNewPassword, "New#Pass2");
        type(dialog, R.id.etConfirmPassword, "New#Pass3");
        dialog.findViewById(R.id.tvChangePassword).performClick();

        assertTrue(noticeShows(profile.getString(R.string.passwords_do_not_match)));
        assertTrue(apiLogin("mismatch@example.com", "Old#Pass1").optBoolean("success"));
    }

    @Test
    public void changePictureWithTheCameraUploadsIt() throws Exception {
        storeMember(apiRegister("picture@example.com", "Photo#Pass1"));
        String before = DatabaseQueriesKt.getUser().imageUrl;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager().getProviderInfo(
                new ComponentName(app, FileProvider.class), PackageManager.GET_META_DATA));
        // A camera app for ACTION_IMAGE_CAPTURE; the test plays its part.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Profile profile = startProfile();
        profile.findViewById(R.id.ivProfilePicture).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);

        // Profile opens the picker with the camera option.
        ShadowActivity.IntentForResult toPicker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult toCamera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        writePng(new File(new File(picker.getExternalCacheDir(), "camera"), ImagePickerActivity.cameraFileName));
        shadowOf(picker).receiveResult(toCamera.intent, Activity.RESULT_OK, null);

        // The crop screen (uCrop) writes the cropped picture to the output it was given.
        ShadowActivity.IntentForResult toCrop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", toCrop.intent.getComponent().getClassName());
        Uri output = toCrop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        writePng(new File(output.getPath()));
        shadowOf(picker).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(profile).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> noticeShows("Your profile picture was updated"));
        String after = DatabaseQueriesKt.getUser().imageUrl;
        assertNotEquals(before, after);
        assertTrue(after, after.startsWith(server.baseUrl() + "/files/users/"));
    }

    @Test
    public void galleryChoiceOpensTheGallery() throws Exception {
        storeMember(apiLogin(EMAIL, PASSWORD).getJSONObject("data"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Profile profile = startProfile();
        profile.findViewById(R.id.ivProfilePictureEdit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        ShadowActivity.IntentForResult toPicker = shadowOf(profile).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
        assertEquals(1, toGallery.requestCode);
    }

    @Test
    public void longPressShowsThePictureFullScreen() throws Exception {
        storeMember(apiLogin(EMAIL, PASSWORD).getJSONObject("data"));
        Profile profile = startProfile();
        View fullscreen = profile.findViewById(R.id.ivFullscreenImage);
        assertEquals(View.GONE, fullscreen.getVisibility());
        assertTrue(profile.findViewById(R.id.ivProfilePicture).performLongClick());
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
        fullscreen.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, fullscreen.getVisibility());
    }

    @Test
    public void logOutForgetsTheMember() throws Exception {
        storeMember(apiLogin(EMAIL, PASSWORD).getJSONObject("data"));
        Profile profile = startProfile();
        profile.findViewById(R.id.tvLogout).performClick();

        assertNull(DatabaseQueriesKt.getUser());
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Login", ((TextView) main.findViewById(R.id.tvProfile)).getText().toString());
    }

    // ---- helpers ----

    private static Login startLogin(Intent intent) {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class, intent).setup();
        return controller.get();
    }

    /** Register as Login's "Register" link opens it. */
    private Register openRegister() {
        Login login = startLogin(new Intent(app, Login.class));
        login.findViewById(R.id.tvRegister).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Register.class, next).setup().get();
    }

    /** Profile as MainActivity's profile tile opens it when a member is stored. */
    private Profile startProfile() {
        assertNotNull(DatabaseQueriesKt.getUser());
        return Robolectric.buildActivity(Profile.class, new Intent(app, Profile.class)).setup().get();
    }

    private void fillRegistration(Register register, String email, String password) {
        register.findViewById(R.id.tvTitle).performClick();
        pick(ShadowDialog.getLatestDialog(), "Ms");
        register.findViewById(R.id.tvCountry).performClick();
        pick(ShadowDialog.getLatestDialog(), "Portugal");
        type(register, R.id.etFirstName, "Ana");
        type(register, R.id.etLastName, "Silva");
        type(register, R.id.etEmail, email);
        type(register, R.id.etPassword, password);
        type(register, R.id.etConfirmPassword, password);
        type(register, R.id.etPhone, "+351910000002");
        ((CheckBox) register.findViewById(R.id.cbTermsConditions)).setChecked(true);
        assertEquals("Ms", text(register, R.id.tvTitle));
        assertEquals("Portugal", text(register, R.id.tvCountry));
    }

    /** Taps the row of a ListDialog that shows this text. */
    private static void pick(Dialog listDialog, String item) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = listDialog.findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvListItem)).getText().toString().equals(item)) {
                row.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + item);
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static void type(Dialog dialog, int id, String value) {
        ((TextView) dialog.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Whether the latest dialog is a notice (or choice) dialog on screen whose message holds this text. */
    private static boolean noticeShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        View view = dialog.findViewById(R.id.tvMessage);
        return view instanceof TextView && ((TextView) view).getText().toString().contains(message);
    }

    private static void storeMember(JSONObject member) {
        assertTrue(DatabaseQueriesKt.saveUser(new UserProfile(member)));
    }

    private static void writePng(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // The server's own API, for setting up members and checking what it stored.

    private static JSONObject apiLogin(String email, String password) throws Exception {
        return post("member/login", new JSONObject().put("email", email).put("password", password));
    }

    private static JSONObject apiRegister(String email, String password) throws Exception {
        JSONObject answer = post("SDA/registerMobileUser", new JSONObject().put("email", email).put("password", password)
                .put("title", "Mr").put("firstName", "Chris").put("lastName", "Changer").put("country", "France").put("tel", "+33100000000"));
        assertTrue(answer.toString(), answer.optBoolean("success"));
        return answer.getJSONObject("data");
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        String token = call("ncs/token/generateToken", new JSONObject(), "").getJSONObject("data").getString("token");
        return call(path, body, token);
    }

    private static JSONObject call(String path, JSONObject body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        if (!token.isEmpty()) c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
