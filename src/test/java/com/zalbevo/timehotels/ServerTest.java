package com.zalbevo.timehotels;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.network.DatabaseQueriesKt;
import app.model.UserProfile;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.HotelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server for a test class and points the app's server-address setting at it. Holds the steps
 * the tests share: starting screens, waiting for answers, tapping, reading texts and dialogs, asking the server.
 */
public abstract class ServerTest {
    /** The member of the server's seed. */
    protected static final String MEMBER_EMAIL = "guest@example.com";
    protected static final String MEMBER_PASSWORD = "Passw0rd#1";

    protected static HotelServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HotelServer.start(0);
        System.setProperty("hotel.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("hotel.server");
        server.stop();
    }

    @Before
    public void setUpPicasso() {
        // Robolectric does not create the manifest's content providers; the screens load pictures with
        // Picasso.get(), which needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    // ---- Waiting ----

    /** Runs what is posted to the main looper and due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where Volley delivers its answers, until the condition holds or the time is up; whether it holds. */
    protected static boolean runLooperUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        return condition.getAsBoolean();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", runLooperUntil(condition, 10_000));
    }

    // ---- Screens ----

    /** Splash as the launcher starts it: the manifest's MAIN/LAUNCHER activity. */
    protected static Splash startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, launch).setup().get();
    }

    /** Splash loads the config, cities and hotels, then opens Login (no member stored); returns Login. */
    protected static Login startApp() {
        return startNext(startFromLauncher(), Login.class);
    }

    /** Signs the seed's member in on the Login screen and waits until the member is stored. */
    protected static void signIn(Login login) {
        enterText(login, R.id.etMembershipEmail, MEMBER_EMAIL);
        enterText(login, R.id.etPassword, MEMBER_PASSWORD);
        click(login, R.id.tvSignIn);
        waitFor(() -> DatabaseQueriesKt.getUser() != null);
    }

    /** The screen started as the host opens it, with a plain intent for it. */
    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen started (created, resumed, visible) with this intent, once what it posted has run. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next screen that `from` started (waiting for it while answers arrive), which must be of the given type. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen that `from` started, checked and started in its turn. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        return start(type, nextStarted(from, type));
    }

    // ---- Views ----

    /** Taps the view with this id on the screen and runs what the tap posted. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected static void enterText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void enterText(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** The text of the TextView with this id on the screen (null when there is none). */
    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The text of the TextView with this id in the dialog (null when there is none). */
    protected static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    /** The text of the TextView with this id in a layout, such as a list row (null when there is none). */
    protected static String text(View layout, int id) {
        return text(layout.findViewById(id));
    }

    protected static String text(View textView) {
        return textView == null ? null : String.valueOf(((TextView) textView).getText());
    }

    /** The message of the latest dialog while it is on screen (null otherwise, or when it has none). */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return text(dialog, R.id.tvMessage);
    }

    /** Whether the latest dialog is a notice (or choice) dialog on screen whose message holds this text. */
    protected static boolean noticeShows(String message) {
        String shown = dialogMessage();
        return shown != null && shown.contains(message);
    }

    /** Lays the view out on a tall phone-sized area, after running what is posted (which may lay the window out again). */
    protected static void layout(View view) {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The view of a list's row, brought into view and laid out. */
    protected static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Taps a list's row and runs what the tap posted. */
    protected static void clickRow(RecyclerView list, int position) {
        rowAt(list, position).performClick();
        idle();
    }

    /** The first RecyclerView in the view or under it. */
    protected static RecyclerView firstRecyclerView(View root) {
        RecyclerView found = findRecyclerView(root);
        assertNotNull("no list", found);
        return found;
    }

    private static RecyclerView findRecyclerView(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- Dates ----

    /** Midnight, `days` days from today. */
    protected static Date daysFromToday(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /** Taps that day in a date dialog's calendar (its day cells carry their date as tag). */
    protected static void tapDay(Dialog dateDialog, Date day) {
        View cell = dateDialog.findViewById(R.id.cpvCal).findViewWithTag(day);
        assertNotNull("no cell for " + day, cell);
        cell.performClick();
    }

    // ---- The member and the server ----

    /** Stores the member as Login does from the server's answer. */
    protected static void storeMember(JSONObject member) {
        assertTrue(DatabaseQueriesKt.saveUser(new UserProfile(member)));
    }

    /** Stores the seed member as Login does after signing in. */
    protected static void storeSeedMember() {
        JSONObject answer = postToServer("member/login",
                "{\"email\":\"" + MEMBER_EMAIL + "\",\"password\":\"" + MEMBER_PASSWORD + "\"}");
        storeMember(answer.optJSONObject("data"));
    }

    /**
     * The server's own API, asked directly with a fresh token, for setting up and for checking what it stored:
     * the answer to a POST of the body (JSON when it starts with "{", a form otherwise).
     */
    protected static JSONObject postToServer(String path, String body) {
        try {
            String token = post("ncs/token/generateToken", "{}", null).getJSONObject("data").getString("token");
            return post(path, body, token);
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject post(String path, String body, String token) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
