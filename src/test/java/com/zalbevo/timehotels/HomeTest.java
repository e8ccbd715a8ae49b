/*
 * Exercises the app start through Splash against the test server, the home screen's tiles, the
 * persistence of settings, the privacy-policy and check-in web screens, and push notifications. An
 * Application reference is fetched before each test. After each test, resetServer sets the
 * server's store version back to "1.0" and its delay to 0, so one test's store setup never reaches
 * the next. The start tests inspect the SQLite tables Splash fills through count. Screens started
 * without Splash get their config row from storeConfig, and storeSeedMember decides whether the
 * start route and the tiles lead to member screens or to Login.
 */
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.booking.network.DatabaseQueriesKt;
import app.booking.network.PrefsHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.zalbevo.timehotels.services.MyFirebaseMessagingService;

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
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start through Splash, the home screen, settings, privacy policy, online check-in, notifications and push. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {
    /**
     * This Application is used for system services, the package name and string lookups.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetServer() {
        server.setStoreVersion("1.0");
        server.setStoreDelay(0);
    }

    // ---- Start ----

    @Test
    public void withoutMemberTheStartLandsOnLoginWithTheServersData() {
        // The server refuses both first requests (no token yet, code 801): Splash gets a token and sends them again.
        Splash splash = startFromLauncher();
        waitFor(splash::isFinishing);
        // A non-empty NCS_TOKEN in the prefs shows that Splash fetched a token and stored it
        // before sending the refused requests again.
        assertFalse(PrefsHelper.getInstance().prefs.getString("NCS_TOKEN", "").isEmpty());

        nextStarted(splash, Login.class);
        // Advancing the main looper by one second lets any delayed second launch be posted. A null
        // peek then proves that Login was started only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("opened twice", shadowOf(splash).peekNextStartedActivity());
        // The row counts must match the seed: 3 hotels, 2 cities, 4 countries, 4 titles and 4
        // benefits.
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
        // With a member stored, Splash's route leads to MainActivity instead of Login.
        storeSeedMember();
        Splash splash = startFromLauncher();
        waitFor(splash::isFinishing);

        MainActivity main = startNext(splash, MainActivity.class);
        // Each screen's layout has its own header: the theme adds no action bar above it.
        assertNull(main.getSupportActionBar());
    }

    @Test
    public void serverErrorShowsQuitRetryAndRetryLoads() {
        // Only the next getAppConfig call answers 500. The retry below therefore reaches the
        // normal response.
        server.failNext("getAppConfig", 500);
        Splash splash = startFromLauncher();
        waitFor(() -> noticeShows("Simulated server failure"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("QUIT", text(dialog, R.id.btnNegative));
        assertEquals("RETRY", text(dialog, R.id.btnPositive));
        assertFalse(splash.isFinishing());

        // RETRY sends the load again. After it, wla_config holds exactly one row, so the failed
        // attempt left no extra config row.
        dialog.findViewById(R.id.btnPositive).performClick();
        waitFor(splash::isFinishing);
        nextStarted(splash, Login.class);
        assertEquals(1, count("wla_config"));
    }

    @Test
    public void anOlderStoreVersionLetsTheStartGoOn() {
        // "0.9" is older than the app's "1.0", which Settings shows as "Version 1.0", so no update
        // dialog blocks the start.
        server.setStoreVersion("0.9");
        Splash splash = startFromLauncher();
        waitFor(splash::isFinishing);
        nextStarted(splash, Login.class);
    }

    @Test
    public void aStorePageThatDoesNotAnswerHoldsTheStartOnlyBriefly() {
        // The store page answers only after 30 seconds. The nanoTime check fails if
        // startFromLauncher takes 10 seconds or more, so the start must not wait for that answer.
        server.setStoreDelay(30000);
        long started = System.nanoTime();
        Splash splash = startFromLauncher();
        assertTrue(System.nanoTime() - started < TimeUnit.SECONDS.toNanos(10));
        waitFor(splash::isFinishing);
        nextStarted(splash, Login.class);
    }

    @Test
    public void newerStoreVersionShowsTheUpdateDialog() {
        server.setStoreVersion("2.0");
        Splash splash = startFromLauncher();
        // No waitFor is used here: the update notice is already up when startFromLauncher returns.
        assertTrue(noticeShows("A new version of Harbor Inn app is available V2.0"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("QUIT", text(dialog, R.id.btnNegative));
        assertEquals("UPDATE", text(dialog, R.id.btnPositive));

        // UPDATE starts ACTION_VIEW on the market URI for this package and finishes Splash. The
        // hotels table stays empty, so the data was not loaded.
        dialog.findViewById(R.id.btnPositive).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
        assertEquals(0, count("wla_hotels"));
    }

    // ---- Home ----

    @Test
    public void homeTilesWithoutMember() {
        // Without a stored member, the profile tab reads "Login", and the bookings and profile
        // tiles lead to Login.
        MainActivity main = start(MainActivity.class);
        assertEquals("Login", text(main, R.id.tvProfile));

        // The carousel has a single page, "Book a room", and tapping it opens BookARoom.
        View page = carouselPage(main);
        assertEquals("Book a room", text(page, R.id.tvCarouselItemTitle));
        page.findViewById(R.id.llCarouselItemContainer).performClick();
        nextStarted(main, BookARoom.class);

        assertTapOpens(main, R.id.llBookings, Login.class);
        assertTapOpens(main, R.id.llExploreHotel, AllHotelList.class);
        assertTapOpens(main, R.id.llNotifications, Notifications.class);
        assertTapOpens(main, R.id.llSettings, Settings.class);
        assertTapOpens(main, R.id.clProfileTab, Login.class);
        assertTapOpens(main, R.id.btnOnlineCheckIn, OnlineCheckIn.class);

        // The first back press leaves the activity open. Only the second press finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTilesWithMember() {
        storeSeedMember();
        MainActivity main = start(MainActivity.class);
        // With the seed member stored, the profile tab shows the member's first name, and both
        // tiles lead to member screens.
        assertEquals("Sam", text(main, R.id.tvProfile));

        assertTapOpens(main, R.id.llBookings, MyBookings.class);
        assertTapOpens(main, R.id.clProfileTab, Profile.class);
    }

    // ---- Settings, privacy policy, online check-in ----

    @Test
    public void settingsAreKeptAndShownAgain() {
        Settings settings = start(Settings.class);
        assertEquals("Version 1.0", text(settings, R.id.tvVersion));
        // The defaults are sharing off, notifications on, kilometres and Celsius.
        assertFalse(checked(settings, R.id.sShareStaysFeedback));
        assertTrue(checked(settings, R.id.sNotifications));
        assertTrue(checked(settings, R.id.rbKM));
        assertTrue(checked(settings, R.id.rbC));

        // Each click turns one switch to its other state or selects the other radio button in its
        // group.
        click(settings, R.id.sShareStaysFeedback);
        click(settings, R.id.sNotifications);
        click(settings, R.id.rbM);
        click(settings, R.id.rbF);
        assertTapOpens(settings, R.id.tvPrivacyPolicy, PrivacyPolicy.class);
        click(settings, R.id.ivBack);
        assertTrue(settings.isFinishing());

        // Each key is read with a default opposite to the expected value, so only a value actually
        // stored can pass. For example, SP_NOTIFICATIONS is read with default true and must be
        // false.
        PrefsHelper prefs = PrefsHelper.getInstance();
        assertTrue(prefs.getBoolean("SP_SHARE_STAYS_FEEDBACK", false));
        assertFalse(prefs.getBoolean("SP_NOTIFICATIONS", true));
        assertFalse(prefs.getBoolean("SP_DISTANCE_UNIT_IS_KILOMETERS", true));
        assertFalse(prefs.getBoolean("SP_TEMPERATURE_UNIT_IS_CELSIUS", true));

        // A fresh Settings instance must show the stored choices, so the screen reads its state
        // from the prefs and not from defaults.
        Settings again = start(Settings.class);
        assertTrue(checked(again, R.id.sShareStaysFeedback));
        assertFalse(checked(again, R.id.sNotifications));
        assertTrue(checked(again, R.id.rbM));
        assertFalse(checked(again, R.id.rbKM));
        assertTrue(checked(again, R.id.rbF));
        assertFalse(checked(again, R.id.rbC));
    }

    @Test
    public void privacyPolicyLoadsTheStoredAddress() {
        // PrivacyPolicy is started without Splash, so the config row holding the policy address is
        // inserted first.
        storeConfig();
        PrivacyPolicy policy = start(PrivacyPolicy.class);
        // getLastLoadedUrl shows the WebView loaded the stored address itself.
        assertEquals(server.baseUrl() + "/files/privacy.html", shadowOf((WebView) policy.findViewById(R.id.wvPrivacyPolicy)).getLastLoadedUrl());

        assertTapOpens(policy, R.id.ivHome, MainActivity.class);
        click(policy, R.id.ivBack);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void onlineCheckInLoadsThePortalPage() {
        OnlineCheckIn checkIn = start(OnlineCheckIn.class);
        WebView webView = checkIn.findViewById(R.id.wvOnlineCheckIn);
        // The portal page loads by URL with JavaScript enabled in the WebView settings.
        assertEquals("https://portal.example/onlinecheckin/hotel_selection.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        assertTapOpens(checkIn, R.id.ivHome, MainActivity.class);
        click(checkIn, R.id.ivBack);
        assertTrue(checkIn.isFinishing());
    }

    // ---- Notifications and push messages ----

    @Test
    public void pushMessageBecomesANotificationWhoseTapOpensItsDetails() {
        // setupService creates the service through Robolectric, so onMessageReceived runs with a
        // service context.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("hotel", "Your room is ready", "Room 204 is ready for check-in.", null));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow manager lists the posted notifications. Exactly one must exist, with the
        // message's title and body in its extras.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Your room is ready", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Room 204 is ready for check-in.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent of contentIntent must target NotificationDetails. Starting the screen
        // with that intent shows that the title and body travel in its extras.
        PendingIntent tap = notification.contentIntent;
        Intent intent = shadowOf(tap).getSavedIntent();
        assertEquals(NotificationDetails.class.getName(), intent.getComponent().getClassName());
        NotificationDetails details = start(NotificationDetails.class, intent);
        assertEquals("Your room is ready", text(details, R.id.tvTitle));
        assertEquals("Room 204 is ready for check-in.", text(details, R.id.tvData));
        assertFalse(details.isFinishing());
        click(details, R.id.ivBack);
        assertTrue(details.isFinishing());
    }

    @Test
    public void notificationDetailsWithoutExtraShowsItsNotice() {
        NotificationDetails details = start(NotificationDetails.class);
        assertTrue(noticeShows(app.getString(R.string.error_notification)));
        // The "!" is stripped, so the title check does not depend on punctuation.
        assertEquals("Oops", text(ShadowDialog.getLatestDialog(), R.id.tvTitle).replace("!", ""));
        assertFalse(details.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        idle();
        assertTrue(details.isFinishing());
    }

    @Test
    public void notificationsShowTheirEmptyNotice() {
        // The config row is stored first because Notifications is started without Splash.
        storeConfig();
        Notifications notifications = start(Notifications.class);
        // With no notifications, the list is empty, the notice is shown and "clear all" is hidden.
        assertEquals(0, ((RecyclerView) notifications.findViewById(R.id.rvNotifications)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.tvNoNotificationsNotice).getVisibility());
        assertEquals(View.GONE, notifications.findViewById(R.id.tvClearAll).getVisibility());
        click(notifications, R.id.ivBack);
        assertTrue(notifications.isFinishing());
    }

    // ---- helpers ----

    /** The config row as Splash stores it from getAppConfig. */
    private void storeConfig() {
        // The column names match the wla_config row that the start test reads back through
        // getConfig.
        ContentValues cv = new ContentValues();
        cv.put("colour", "#1B5E7A");
        cv.put("tint", "#FFFFFF");
        cv.put("privacy_policy_url", server.baseUrl() + "/files/privacy.html");
        HotelApp.helper.getWritableDatabase().insert("wla_config", null, cv);
    }

    /**
     * The table name is concatenated into the SQL, and callers pass only fixed table names.
     * COUNT(*) always returns one row, so moveToFirst is followed by reading column 0, and
     * try-with-resources closes the cursor.
     */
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
        // The pager makes its page views only after layout. Child 0 is then the single page, as
        // the asserted count of 1 requires.
        layout(pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    /**
     * The click must start the given screen next. nextStarted checks this against the activity's
     * started intents.
     */
    private static void assertTapOpens(Activity activity, int id, Class<? extends Activity> screen) {
        click(activity, id);
        nextStarted(activity, screen);
    }

    /**
     * The CompoundButton cast covers both the switches and the radio buttons read by the settings
     * test.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }
}
