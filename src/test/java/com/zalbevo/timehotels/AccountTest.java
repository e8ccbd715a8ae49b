/*
 * Drives the Login, Register and Profile screens end to end under Robolectric, with ServerTest's
 * server answering their network calls. Before each test, seedLocalData fills the local benefit,
 * country and title tables that these screens read for their dialogs and pickers. Tests that need
 * a signed-in member first create the account through the server's own API (apiRegister) and hand
 * its data to storeMember. Only then do they open Profile, because startProfile asserts a stored
 * user. Results are checked on both sides: the local user row and preferences, and what apiLogin
 * reports back from the server.
 */
package com.zalbevo.timehotels;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.network.DatabaseQueriesKt;
import app.booking.network.PrefsHelper;
import app.model.UserProfile;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;
import com.zalbevo.timehotels.utils.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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

/** Login (log in, reset, benefits, skip), Register and Profile against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    private Application app;

    /**
     * Rows are written directly through HotelApp.helper, and the screens' benefit, country and
     * title lists are built from them.
     */
    @Before
    public void seedLocalData() {
        app = RuntimeEnvironment.getApplication();
        // What Splash stores from getAppConfig: benefits, countries and titles.
        SQLiteDatabase db = HotelApp.helper.getWritableDatabase();
        // Both strings are looked for again in benefitsShowTheStoredList.
        for (String benefit : new String[]{"Best rate guaranteed in the app", "Free Wi-Fi in every room"}) {
            ContentValues v = new ContentValues();
            v.put("value", benefit);
            db.insert("wla_benefits", null, v);
        }
        String[] countries = {"Portugal", "Spain", "United Kingdom", "France"};
        for (int i = 0; i < countries.length; i++) {
            ContentValues v = new ContentValues();
            // Ids count from 1, so Portugal gets country_id 1 and France 4; titles follow the same
            // scheme.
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

    // ---- Login ----

    @Test
    public void logInStoresTheMemberAndOpensMain() throws Exception {
        Login login = start(Login.class);
        signIn(login);

        // Waiting until Login is finishing puts the checks below after the sign-in reply has been
        // handled.
        waitFor(login::isFinishing);
        nextStarted(login, MainActivity.class);
        UserProfile user = DatabaseQueriesKt.getUser();
        assertEquals(MEMBER_EMAIL, user.email);
        assertEquals("Sam", user.firstName);
        // The remember-me preferences keep the email and the picture URL, which lies under the
        // server's base URL.
        assertEquals(MEMBER_EMAIL, PrefsHelper.getInstance().prefs.getString("REMEMBER_ME_EMAIL", ""));
        assertEquals(server.baseUrl() + "/files/guest.png", PrefsHelper.getInstance().prefs.getString("REMEMBER_ME_IMAGE", ""));
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = start(Login.class);
        enterText(login, R.id.etMembershipEmail, MEMBER_EMAIL);
        enterText(login, R.id.etPassword, "Wrong#Pass1");
        click(login, R.id.tvSignIn);

        // The message comes from the server reply, so the test waits for it instead of checking
        // straight after the click.
        waitFor(() -> noticeShows("Wrong email or password"));
        assertFalse(login.isFinishing());
        // A refused login leaves Login open and writes no user row.
        assertNull(DatabaseQueriesKt.getUser());
    }

    @Test
    public void resetPasswordShowsTheServerMessage() {
        Login login = start(Login.class);
        enterText(login, R.id.etMembershipEmail, "not-an-email");
        click(login, R.id.tvForgot);
        // A malformed email is refused before any request, so this notice is checked at once,
        // without waiting.
        assertTrue(noticeShows(login.getString(R.string.please_enter_valid_email)));

        enterText(login, R.id.etMembershipEmail, MEMBER_EMAIL);
        click(login, R.id.tvForgot);
        // A valid email first opens a confirmation dialog; only its positive button sends the
        // reset request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.reset_password_confirm), text(confirm, R.id.tvMessage));
        confirm.findViewById(R.id.btnPositive).performClick();

        waitFor(() -> noticeShows("We sent password reset instructions to " + MEMBER_EMAIL));
        assertEquals(login.getString(R.string.hurray), text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
    }

    @Test
    public void benefitsShowTheStoredList() {
        Login login = start(Login.class);
        click(login, R.id.tvViewBenefits);

        // The dialog text must hold both rows seeded in seedLocalData, and its neutral button
        // closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String benefits = text(dialog, R.id.tvBenefits);
        assertTrue(benefits, benefits.contains("Best rate guaranteed in the app"));
        assertTrue(benefits, benefits.contains("Free Wi-Fi in every room"));
        dialog.findViewById(R.id.btnNeutral).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void skipOpensMain() {
        Login login = start(Login.class);
        click(login, R.id.tvSkip);

        // Skipping opens MainActivity and closes Login without storing any user.
        nextStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertNull(DatabaseQueriesKt.getUser());
    }

    // ---- Register ----

    @Test
    public void registerCreatesTheMember() throws Exception {
        Register register = openRegister();
        fillRegistration(register, "new.member@example.com", "Secret#123");
        click(register, R.id.btnRegister);

        waitFor(() -> noticeShows(register.getString(R.string.success_registration)));
        // Register is checked as finishing only after the success notice's neutral button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        assertTrue(register.isFinishing());
        UserProfile user = DatabaseQueriesKt.getUser();
        assertEquals("new.member@example.com", user.email);
        assertEquals("Ana", user.firstName);
        assertEquals("Portugal", user.country);
        // Logging in through the server's API with the same password proves the account was
        // created there, not only stored locally.
        assertTrue(apiLogin("new.member@example.com", "Secret#123").optBoolean("success"));
    }

    @Test
    public void registerRefusesAPasswordWithoutADigit() throws Exception {
        Register register = openRegister();
        // The form matches the successful case except that the password has no digit, so the
        // password rule is what refuses it.
        fillRegistration(register, "no.digit@example.com", "Secret#abc");
        click(register, R.id.btnRegister);

        assertTrue(noticeShows(register.getString(R.string.please_enter_valid_password_register)));
        // Pending work is let run first, so the checks below show that nothing finished, nothing
        // was stored and no server account exists.
        idle();
        assertFalse(register.isFinishing());
        assertNull(DatabaseQueriesKt.getUser());
        assertFalse(apiLogin("no.digit@example.com", "Secret#abc").optBoolean("success"));
    }

    // ---- Profile ----

    @Test
    public void editProfileSendsTheChanges() throws Exception {
        // The account is created through the API with the fixed names, country and phone from
        // apiRegister, then stored locally as the signed-in member.
        storeMember(apiRegister("editor@example.com", "Edit#Pass1"));
        Profile profile = startProfile();
        // The form is filled from the stored member, so it shows the first name that apiRegister
        // sent.
        assertEquals("Chris", text(profile, R.id.etFirstName));
        enterText(profile, R.id.etFirstName, "Christine");
        click(profile, R.id.tvCountry);
        // pick taps the Spain row of the country list dialog, which updates tvCountry.
        pick(ShadowDialog.getLatestDialog(), "Spain");
        assertEquals("Spain", text(profile, R.id.tvCountry));
        click(profile, R.id.btnModify);

        waitFor(() -> noticeShows("Your profile was updated"));
        // The server's stored profile, read back through a fresh login, holds both changes.
        JSONObject data = apiLogin("editor@example.com", "Edit#Pass1").getJSONObject("data");
        assertEquals("Christine", data.getString("firstName"));
        assertEquals("Spain", data.getString("country"));
    }

    @Test
    public void editProfileRefusesAShortLastName() throws Exception {
        storeMember(apiRegister("short.name@example.com", "Short#Pass1"));
        Profile profile = startProfile();
        // A one-letter last name fails the form check, so no update is sent and the server keeps
        // the last name that apiRegister set.
        enterText(profile, R.id.etLastName, "G");
        click(profile, R.id.btnModify);

        assertTrue(noticeShows(profile.getString(R.string.please_enter_valid_last_name)));
        assertEquals("Changer", apiLogin("short.name@example.com", "Short#Pass1").getJSONObject("data").getString("lastName"));
    }

    @Test
    public void changePasswordReachesTheServer() throws Exception {
        storeMember(apiRegister("changer@example.com", "Old#Pass1"));
        changePassword(startProfile(), "Old#Pass1", "New#Pass2", "New#Pass2");

        waitFor(() -> noticeShows("Your password was changed"));
        // After the change, the new password logs in and the old one no longer does.
        assertTrue(apiLogin("changer@example.com", "New#Pass2").optBoolean("success"));
        assertFalse(apiLogin("changer@example.com", "Old#Pass1").optBoolean("success"));
    }

    @Test
    public void changePasswordRefusesAMismatch() throws Exception {
        storeMember(apiRegister("mismatch@example.com", "Old#Pass1"));
        changePassword(startProfile(), "Old#Pass1", "New#Pass2", "New#Pass3");

        assertTrue(noticeShows(app.getString(R.string.passwords_do_not_match)));
        // The mismatch is caught before sending, so the old password still works on the server.
        assertTrue(apiLogin("mismatch@example.com", "Old#Pass1").optBoolean("success"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changePictureWithTheCameraUploadsIt() throws Exception {
        // A camera app for ACTION_IMAGE_CAPTURE; the test plays its part.
        ResolveInfo camera = new ResolveInfo();
        // Registering this ResolveInfo makes ACTION_IMAGE_CAPTURE resolve to an activity, so the
        // picker's camera launch finds a target.
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        changePictureUploadsTheCrop(0, picker -> {
            ShadowActivity.IntentForResult toCamera = shadowOf(picker).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
            // The camera result carries no data, so the picture must already sit in the file the
            // picker named: cameraFileName in the camera folder of the external cache.
            writePng(new File(new File(picker.getExternalCacheDir(), "camera"), ImagePickerActivity.cameraFileName));
            shadowOf(picker).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changePictureFromTheGalleryUploadsIt() throws Exception {
        changePictureUploadsTheCrop(1, picker -> {
            // The gallery app answers with a content Uri of the chosen picture; the test plays its part.
            ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
            File photo = new File(new File(picker.getExternalCacheDir(), "gallery"), "beach.png");
            writePng(photo);
            // The Uri uses the app's FileProvider authority, the package name plus ".provider",
            // whose roots changePictureUploadsTheCrop rebuilds.
            Uri picked = FileProvider.getUriForFile(picker, picker.getPackageName() + ".provider", photo);
            shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        });
    }

    /**
     * Profile, its picture, the chooser's item (0 camera, 1 gallery); the picker opens the source, which `source` plays;
     * then the real crop screen shows the 400 x 300 picture and crops it, and Profile uploads the crop.
     */
    private void changePictureUploadsTheCrop(int item, Consumer<ImagePickerActivity> source) throws Exception {
        // The item number goes into the email, so the camera and gallery tests register separate
        // accounts.
        storeMember(apiRegister("picture" + item + "@example.com", "Photo#Pass1"));
        // This is the URL before the change; comparing it at the end proves the upload replaced
        // it.
        String before = DatabaseQueriesKt.getUser().imageUrl;
        // Both permissions are granted before the picker starts, so any permission check it makes
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its roots in a static cache, while each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Creating the provider with GET_META_DATA hands it the manifest entry, including its
        // paths meta-data, so getUriForFile can map this test's files.
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager().getProviderInfo(
                new ComponentName(app, FileProvider.class), PackageManager.GET_META_DATA));
        Profile profile = startProfile();
        click(profile, R.id.ivProfilePicture);
        // The chooser is an AlertDialog list: item 0 picks the camera and item 1 the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);

        ShadowActivity.IntentForResult toPicker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        // The picker is started by hand with the very intent Profile sent, since Robolectric does
        // not launch started activities by itself.
        ImagePickerActivity picker = start(ImagePickerActivity.class, toPicker.intent);
        source.accept(picker);

        // uCrop's screen: the picture shows, and its done action writes the crop to the output it was given.
        ShadowActivity.IntentForResult toCrop = shadowOf(picker).getNextStartedActivityForResult();
        // The crop screen is what the picker started next for a result; its intent is reused later
        // to hand the crop's result back.
        assertEquals(69, toCrop.requestCode);
        UCropActivity crop = start(UCropActivity.class, toCrop.intent);
        UCropView cropView = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // The crop view loads its bitmap asynchronously, so the test waits for it; the width of
        // 400 matches the picture from writePng.
        waitFor(() -> cropView.getCropImageView().getViewBitmap() != null);
        assertEquals(400, cropView.getCropImageView().getViewBitmap().getWidth());
        click(crop, com.yalantis.ucrop.R.id.menu_crop);
        waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Each result is passed back by hand, crop to picker and later picker to Profile, with the
        // intent each screen was started with.
        shadowOf(picker).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker answers with the cropped file's Uri in the "path" extra, and that file must
        // decode as a bitmap.
        Uri cropped = shadowOf(picker).getResultIntent().getParcelableExtra("path");
        assertNotNull(BitmapFactory.decodeFile(cropped.getPath()));

        shadowOf(profile).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> noticeShows("Your profile picture was updated"));
        String after = DatabaseQueriesKt.getUser().imageUrl;
        assertNotEquals(before, after);
        // The new picture URL lies under /files/users/ on the server.
        assertTrue(after, after.startsWith(server.baseUrl() + "/files/users/"));
    }

    @Test
    public void longPressShowsThePictureFullScreen() {
        storeSeedMember();
        Profile profile = startProfile();
        View fullscreen = profile.findViewById(R.id.ivFullscreenImage);
        assertEquals(View.GONE, fullscreen.getVisibility());
        // A long press on the profile picture is consumed and shows the full-screen view.
        assertTrue(profile.findViewById(R.id.ivProfilePicture).performLongClick());
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
        fullscreen.performClick();
        // Advancing the main looper's clock by one second lets any delayed hiding after the tap
        // run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, fullscreen.getVisibility());
    }

    @Test
    public void logOutForgetsTheMember() {
        storeSeedMember();
        Profile profile = startProfile();
        click(profile, R.id.tvLogout);

        // Logging out removes the local user row at once, and the MainActivity it opens shows
        // Login on its profile tile.
        assertNull(DatabaseQueriesKt.getUser());
        MainActivity main = startNext(profile, MainActivity.class);
        assertEquals("Login", text(main, R.id.tvProfile));
    }

    // ---- helpers ----

    /** Register as Login's "Register" link opens it. */
    private static Register openRegister() {
        Login login = start(Login.class);
        // The returned screen is the one that Login's Register link started.
        click(login, R.id.tvRegister);
        return startNext(login, Register.class);
    }

    /** Profile as MainActivity's profile tile opens it when a member is stored. */
    private static Profile startProfile() {
        // Profile is opened only with a stored member; this check fails at once when a test has
        // not called storeMember.
        assertNotNull(DatabaseQueriesKt.getUser());
        return start(Profile.class);
    }

    /** Profile's change-password dialog, filled in and sent. */
    private static void changePassword(Profile profile, String oldPassword, String newPassword, String confirmation) {
        click(profile, R.id.tvChangePassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        enterText(dialog, R.id.etOldPassword, oldPassword);
        enterText(dialog, R.id.etNewPassword, newPassword);
        enterText(dialog, R.id.etConfirmPassword, confirmation);
        // This is the dialog's own tvChangePassword button, which sends the form; it shares its id
        // with the Profile link that opened the dialog.
        dialog.findViewById(R.id.tvChangePassword).performClick();
    }

    private static void fillRegistration(Register register, String email, String password) {
        click(register, R.id.tvTitle);
        // Title and country come from list dialogs built from seedLocalData's rows, so pick
        // depends on those rows.
        pick(ShadowDialog.getLatestDialog(), "Ms");
        click(register, R.id.tvCountry);
        pick(ShadowDialog.getLatestDialog(), "Portugal");
        enterText(register, R.id.etFirstName, "Ana");
        enterText(register, R.id.etLastName, "Silva");
        enterText(register, R.id.etEmail, email);
        enterText(register, R.id.etPassword, password);
        enterText(register, R.id.etConfirmPassword, password);
        enterText(register, R.id.etPhone, "+351910000002");
        ((CheckBox) register.findViewById(R.id.cbTermsConditions)).setChecked(true);
        // These checks confirm that both list picks took effect before the caller submits.
        assertEquals("Ms", text(register, R.id.tvTitle));
        assertEquals("Portugal", text(register, R.id.tvCountry));
    }

    /** Taps the row of a ListDialog that shows this text. */
    private static void pick(Dialog listDialog, String item) {
        RecyclerView list = listDialog.findViewById(R.id.rvList);
        // Laying out the list makes the RecyclerView create its row views; only rows created this
        // way are searched.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (item.equals(text(row, R.id.tvListItem))) {
                row.performClick();
                // Pending main-thread work runs before returning, so the caller sees the effect of
                // the pick.
                idle();
                return;
            }
        }
        // When no row matches, the test fails and the message names the missing text.
        throw new AssertionError("no row " + item);
    }

    private static void writePng(File file) {
        file.getParentFile().mkdirs();
        // The 400 x 300 size gives the width that the crop check expects; PNG ignores the quality
        // value 100.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The IOException is wrapped because writePng is called inside Consumer lambdas, which
            // cannot throw checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    // The server's own API, for setting up members and checking what it stored.

    private static JSONObject apiLogin(String email, String password) throws Exception {
        // Callers read success to learn whether the server accepts the pair, and data for the
        // profile it stored.
        return postToServer("member/login", new JSONObject().put("email", email).put("password", password).toString());
    }

    private static JSONObject apiRegister(String email, String password) throws Exception {
        // Every account gets the same title, names, country and phone, and tests compare against
        // these values.
        JSONObject answer = postToServer("SDA/registerMobileUser", new JSONObject().put("email", email).put("password", password)
                .put("title", "Mr").put("firstName", "Chris").put("lastName", "Changer").put("country", "France").put("tel", "+33100000000").toString());
        // A refused registration fails here with the server's whole answer as the message; the
        // returned data is what storeMember takes.
        assertTrue(answer.toString(), answer.optBoolean("success"));
        return answer.getJSONObject("data");
    }
}
