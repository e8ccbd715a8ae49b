package com.zalbevo.timehotels;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.booking.network.DatabaseQueriesKt;
import app.booking.network.PrefsHelper;
import app.model.UserProfile;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;
import com.zalbevo.timehotels.services.MyFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 6 and 9: the start through Splash, the home screen, settings, privacy policy, online check-in, notifications and push. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void resetServer() {
        server.setStoreVersion("1.0");
    }

    // ---- Start (issue 6) ----

    @Test
    public void withoutMemberTheStartLandsOnLoginWithTheServersData() {
        // The server refuses both first requests (no token yet, code 801): Splash gets a token and sends them again.
        Splash splash = startFromLauncher();
        waitFor(splash::isFinishing);
        assertFalse(PrefsHelper.getInstance().prefs.getString("NCS_TOKEN", "").isEmpty());

        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("opened twice", shadowOf(splash).peekNextStartedActivity());
        assertEquals(3, count("wla_hotels"));
        assertEquals(2, count("wla_cities"));
        assertEquals(4, count("wla_countries"));
        assertEquals(4, count("wla_titles"));
        assertEquals(4, count("wla_benefits"));
        assertEquals(server.baseUrl() + "/files/privacy.html", DatabaseQueriesKt.getConfig().privacyPolicyUrl);
        assertEquals("#1B5E7A", DatabaseQueriesKt.getConfig().themeColor);
        assertEquals("101", DatabaseQueriesKt.getHotels("101").get(0).hotelId);
    }

    @Test
    public void withMemberTheStartLandsOnMainActivity() {
        storeMember();
        Splash splash = startFromLauncher();
        waitFor(splash::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverErrorShowsQuitRetryAndRetryLoads() {
        server.failNext("getAppConfig", 500);
        Splash splash = startFromLauncher();
        waitFor(() -> dialogShows("Simulated server failure"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("QUIT", text(dialog, R.id.btnNegative));
        assertEquals("RETRY", text(dialog, R.id.btnPositive));
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.btnPositive).performClick();
        waitFor(splash::isFinishing);
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, count("wla_config"));
    }

    @Test
    public void newerStoreVersionShowsTheUpdateDialog() {
        server.setStoreVersion("2.0");
        Splash splash = startFromLauncher();
        assertTrue(dialogShows("A new version of Harbor Inn app is available V2.0"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("QUIT", text(dialog, R.id.btnNegative));
        assertEquals("UPDATE", text(dialog, R.id.btnPositive));

        dialog.findViewById(R.id.btnPositive).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
        assertEquals(0, count("wla_hotels"));
    }

    // ---- Home (issue 9) ----

    @Test
    public void homeTilesWithoutMember() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Login", text(main, R.id.tvProfile));

        View page = carouselPage(main);
        assertEquals("Book a room", ((TextView) page.findViewById(R.id.tvCarouselItemTitle)).getText().toString());
        page.findViewById(R.id.llCarouselItemContainer).performClick();
        assertNextScreen(main, BookARoom.class);

        assertTileOpens(main, R.id.llBookings, Login.class);
        assertTileOpens(main, R.id.llExploreHotel, AllHotelList.class);
        assertTileOpens(main, R.id.llNotifications, Notifications.class);
        assertTileOpens(main, R.id.llSettings, Settings.class);
        assertTileOpens(main, R.id.clProfileTab, Login.class);
        assertTileOpens(main, R.id.btnOnlineCheckIn, OnlineCheckIn.class);

        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTilesWithMember() {
        storeMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Sam", text(main, R.id.tvProfile));

        assertTileOpens(main, R.id.llBookings, MyBookings.class);
        assertTileOpens(main, R.id.clProfileTab, Profile.class);
    }

    // ---- Settings, privacy policy, online check-in (issue 9) ----

    @Test
    public void settingsAreKeptAndShownAgain() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("Version 1.0", text(settings, R.id.tvVersion));
        assertFalse(checked(settings, R.id.sShareStaysFeedback));
        assertTrue(checked(settings, R.id.sNotifications));
        assertTrue(checked(settings, R.id.rbKM));
        assertTrue(checked(settings, R.id.rbC));

        settings.findViewById(R.id.sShareStaysFeedback).performClick();
        settings.findViewById(R.id.sNotifications).performClick();
        settings.findViewById(R.id.rbM).performClick();
        settings.findViewById(R.id.rbF).performClick();
        settings.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertNextScreen(settings, PrivacyPolicy.class);
        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());

        PrefsHelper prefs = PrefsHelper.getInstance();
        assertTrue(prefs.getBoolean("SP_SHARE_STAYS_FEEDBACK", false));
        assertFalse(prefs.getBoolean("SP_NOTIFICATIONS", true));
        assertFalse(prefs.getBoolean("SP_DISTANCE_UNIT_IS_KILOMETERS", true));
        assertFalse(prefs.getBoolean("SP_TEMPERATURE_UNIT_IS_CELSIUS", true));

        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(checked(again, R.id.sShareStaysFeedback));
        assertFalse(checked(again, R.id.sNotifications));
        assertTrue(checked(again, R.id.rbM));
        assertFalse(checked(again, R.id.rbKM));
        assertTrue(checked(again, R.id.rbF));
        assertFalse(checked(again, R.id.rbC));
    }

    @Test
    public void privacyPolicyLoadsTheStoredAddress() {
        storeConfig();
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertEquals(server.baseUrl() + "/files/privacy.html", shadowOf((WebView) policy.findViewById(R.id.wvPrivacyPolicy)).getLastLoadedUrl());

        policy.findViewById(R.id.ivHome).performClick();
        Intent home = shadowOf(policy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        policy.findViewById(R.id.ivBack).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void onlineCheckInLoadsThePortalPage() {
        OnlineCheckIn checkIn = Robolectric.buildActivity(OnlineCheckIn.class).setup().get();
        WebView webView = checkIn.findViewById(R.id.wvOnlineCheckIn);
        assertEquals("https://portal.example/onlinecheckin/hotel_selection.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        checkIn.findViewById(R.id.ivHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(checkIn).getNextStartedActivity().getComponent().getClassName());
        checkIn.findViewById(R.id.ivBack).performClick();
        assertTrue(checkIn.isFinishing());
    }

    // ---- Notifications and push messages (issue 9) ----

    @Test
    public void pushMessageBecomesANotificationWhoseTapOpensItsDetails() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("hotel", "Your room is ready", "Room 204 is ready for check-in.", null));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Your room is ready", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Room 204 is ready for check-in.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        PendingIntent tap = notification.contentIntent;
        Intent intent = shadowOf(tap).getSavedIntent();
        assertEquals(NotificationDetails.class.getName(), intent.getComponent().getClassName());
        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, intent).setup().get();
        assertEquals("Your room is ready", text(details, R.id.tvTitle));
        assertEquals("Room 204 is ready for check-in.", text(details, R.id.tvData));
        assertFalse(details.isFinishing());
        details.findViewById(R.id.ivBack).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void notificationDetailsWithoutExtraShowsItsNotice() {
        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class).setup().get();
        assertTrue(dialogShows(app.getString(R.string.error_restaurant)));
        assertEquals("Oops", text(ShadowDialog.getLatestDialog(), R.id.tvTitle).replace("!", ""));
        assertTrue(details.isFinishing());
    }

    @Test
    public void notificationsShowTheirEmptyNotice() {
        storeConfig();
        Notifications notifications = Robolectric.buildActivity(Notifications.class).setup().get();
        assertEquals(0, ((RecyclerView) notifications.findViewById(R.id.rvNotifications)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.tvNoNotificationsNotice).getVisibility());
        assertEquals(View.GONE, notifications.findViewById(R.id.tvClearAll).getVisibility());
        notifications.findViewById(R.id.ivBack).performClick();
        assertTrue(notifications.isFinishing());
    }

    // ---- helpers ----

    /** Splash as the launcher starts it: the manifest's MAIN/LAUNCHER activity. */
    private Splash startFromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, launch).setup().get();
    }

    /** The member of the server's seed, as Login stores it. */
    private void storeMember() {
        JSONObject member = new JSONObject();
        try {
            member.put("id", 1).put("title", "Mr").put("firstName", "Sam").put("lastName", "Guest")
                    .put("email", "guest@example.com").put("imageUrl", server.baseUrl() + "/files/guest.png");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertTrue(DatabaseQueriesKt.saveUser(new UserProfile(member)));
    }

    /** The config row as Splash stores it from getAppConfig. */
    private void storeConfig() {
        ContentValues cv = new ContentValues();
        cv.put("colour", "#1B5E7A");
        cv.put("tint", "#FFFFFF");
        cv.put("privacy_policy_url", server.baseUrl() + "/files/privacy.html");
        HotelApp.helper.getWritableDatabase().insert("wla_config", null, cv);
    }

    private static int count(String table) {
        SQLiteDatabase db = HotelApp.helper.getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The carousel's current page, once the pager has made it. */
    private static View carouselPage(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vpCarousel);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 600);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    private static void assertTileOpens(Activity activity, int tile, Class<? extends Activity> screen) {
        activity.findViewById(tile).performClick();
        assertNextScreen(activity, screen);
    }

    private static void assertNextScreen(Activity activity, Class<? extends Activity> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Whether the latest dialog is on screen and its message holds this text. */
    private static boolean dialogShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        View view = dialog.findViewById(R.id.tvMessage);
        return view instanceof TextView && ((TextView) view).getText().toString().contains(message);
    }
}
