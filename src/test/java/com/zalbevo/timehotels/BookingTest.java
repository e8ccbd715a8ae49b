package com.zalbevo.timehotels;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.booking.model.BookingModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.DatabaseQueriesKt;
import app.model.HotelModel;
import app.ui.adapters.RoomListAdapter;
import app.ui.adapters.RoomOffersAdapter;
import app.ui.adapters.RoomRateAdapter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.squareup.picasso.PicassoProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 11: choose a room and a rate for each requested room, book from the summary, room offers.
 * Every test starts the app at Splash (which loads the hotels from the stand-in server) and searches
 * in BookARoom for Harbor Inn Lisbon (hotel 101 of the seed).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends ServerTest {
    private static final String HOTEL_ID = "101";
    private static final int MEMBER_ID = 1;

    @Before
    public void providers() {
        // Robolectric does not create the manifest's content providers; Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void twoRoomBookingGetsTwoReservationNumbersAndIsInMyBookings() throws Exception {
        startAppAndSignIn();
        int before = bookingsOfMember().length();

        RoomReservationSummary summary = openSummary(searchFromBookARoom(2));
        // The guest is prefilled from the signed-in member.
        assertEquals("Guest", text(summary, R.id.etLastName));
        fillCard(summary, "4111111111111111");
        click(summary, R.id.btnBook);

        waitFor(() -> bookingsOfMember().length() == before + 2);
        waitFor(() -> dialogMessage() != null && dialogMessage().contains(","));
        JSONArray bookings = bookingsOfMember();
        String first = bookings.getJSONObject(before).getString("uniqueId");
        String second = bookings.getJSONObject(before + 1).getString("uniqueId");
        assertTrue(dialogMessage(), dialogMessage().contains(first + ", " + second));
    }

    @Test
    public void aShortCardNumberIsRefused() throws Exception {
        startAppAndSignIn();
        int before = bookingsOfMember().length();

        RoomReservationSummary summary = openSummary(searchFromBookARoom(1));
        fillCard(summary, "411111111111111");
        click(summary, R.id.btnBook);
        idle();

        assertEquals(summary.getString(R.string.error_payment_info), dialogMessage());
        assertEquals(before, bookingsOfMember().length());
    }

    @Test
    public void withoutAMemberTheBenefitsPromptLeadsToLoginAndBack() throws Exception {
        Activity login = startApp();
        assertTrue(login instanceof Login);

        RoomRates rates = openRates(searchFromBookARoom(1));
        chooseRate(rates, 0);
        // No summary yet: the benefits prompt is up instead.
        assertNull(shadowOf(rates).peekNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(rates.getString(R.string.not_signed_in), ((TextView) prompt.findViewById(R.id.tvMessage)).getText().toString());
        prompt.findViewById(R.id.btnPositive).performClick();

        Intent toLogin = next(rates, Login.class);
        assertEquals("RoomRates", toLogin.getStringExtra("callingActivity"));
        Login again = Robolectric.buildActivity(Login.class, toLogin).setup().get();
        signIn(again);
        // Signed in, Login closes and RoomRates, still open behind it, goes on to the summary.
        waitFor(again::isFinishing);
        chooseRate(rates, 0);
        next(rates, RoomReservationSummary.class);
    }

    @Test
    public void anOffersCodeReachesBookARoom() throws Exception {
        startAppAndSignIn();
        RoomList roomList = searchFromBookARoom(1);

        click(roomList, R.id.btnRoomOffers);
        RoomOffers offers = start(RoomOffers.class, next(roomList, RoomOffers.class));
        RecyclerView list = offers.findViewById(R.id.rvRoomOffers);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter() instanceof RoomOffersAdapter);
        clickRow(list, 0);

        SingleRoomOffer offer = start(SingleRoomOffer.class, next(offers, SingleRoomOffer.class));
        assertEquals("Summer in Lisbon", text(offer, R.id.tvOfferTitle));
        click(offer, R.id.tvUseCode);

        // Home was started first, then the search with the offer's code and hotel (the newest comes out first).
        Intent search = next(offer, BookARoom.class);
        next(offer, MainActivity.class);
        BookARoom bookARoom = start(BookARoom.class, search);
        assertEquals("SUMMER", text(bookARoom, R.id.etRateCode));
        assertEquals(hotel().hotelName, text(bookARoom, R.id.tvCity));
    }

    /** Issue 12's change of a booking: after a token refresh the refused change is sent again as a change, not as a new booking. */
    @Test
    public void aChangeRefusedForAnOldTokenIsSentAgainAsAChange() throws Exception {
        startAppAndSignIn();
        JSONArray before = bookingsOfMember();
        JSONObject upcoming = null;
        for (int i = 0; i < before.length() && upcoming == null; i++) {
            if (before.getJSONObject(i).getBoolean("isModifiable")) {
                upcoming = before.getJSONObject(i);
            }
        }
        assertNotNull(upcoming);

        // My bookings' edit button opens the search with the booking to change.
        Intent edit = new Intent(HotelApp.instance, BookARoom.class).putExtra("modifyBooking", new BookingModel(upcoming));
        BookARoom bookARoom = start(BookARoom.class, edit);
        click(bookARoom, R.id.btnFind);
        RoomReservationSummary summary = openSummary(start(RoomList.class, next(bookARoom, RoomList.class)));
        assertEquals(summary.getString(R.string.modify), text(summary, R.id.btnBook));
        fillCard(summary, "4111111111111111");
        server.clearTokens();
        click(summary, R.id.btnBook);

        waitFor(() -> summary.getString(R.string.success_modify_booking_complete).equals(dialogMessage()));
        JSONArray after = bookingsOfMember();
        assertEquals(before.length(), after.length());
        boolean found = false;
        for (int i = 0; i < after.length(); i++) {
            found |= after.getJSONObject(i).getString("uniqueId").equals(upcoming.getString("uniqueId"));
        }
        assertTrue(found);
    }

    // ---- Through the screens ----

    /** Splash loads the config and the hotels, then opens Login (no member yet); returns that screen. */
    private static Activity startApp() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        return start(Login.class, next(splash, Login.class));
    }

    private static void startAppAndSignIn() {
        Login login = (Login) startApp();
        signIn(login);
        next(login, MainActivity.class);
    }

    /** Signs the seed's member in on the Login screen. */
    private static void signIn(Login login) {
        ((TextView) login.findViewById(R.id.etMembershipEmail)).setText("guest@example.com");
        ((TextView) login.findViewById(R.id.etPassword)).setText("Passw0rd1");
        click(login, R.id.tvSignIn);
        waitFor(() -> DatabaseQueriesKt.getUser() != null);
    }

    private static HotelModel hotel() {
        return DatabaseQueriesKt.getHotels(HOTEL_ID).get(0);
    }

    /** BookARoom for the hotel (as its "book now" opens it), one adult in each of `rooms` rooms, Find; returns RoomList. */
    private static RoomList searchFromBookARoom(int rooms) {
        Intent intent = new Intent(HotelApp.instance, BookARoom.class).putExtra("hotel", hotel());
        BookARoom bookARoom = start(BookARoom.class, intent);
        click(bookARoom, R.id.ivRoomOneAdultAdd);
        if (rooms > 1) {
            click(bookARoom, R.id.ivRoomAdd);
            click(bookARoom, R.id.ivRoomTwoAdultAdd);
        }
        click(bookARoom, R.id.btnFind);
        RoomList roomList = start(RoomList.class, next(bookARoom, RoomList.class));
        assertEquals(rooms, roomList.rooms.size());
        return roomList;
    }

    /** Chooses the first room type for every requested room; the pager moves on by itself. */
    private static RoomRates openRates(RoomList roomList) {
        ViewPager pager = roomList.findViewById(R.id.vpRooms);
        for (int room = 0; room < roomList.rooms.size(); room++) {
            assertEquals(room, pager.getCurrentItem());
            layout(pager);
            RoomReservationModel wanted = roomList.rooms.get(room);
            RecyclerView page = recyclerViews(page(pager, room)).get(0);
            assertTrue(page.getAdapter() instanceof RoomListAdapter);
            clickRow(page, 0);
            idle();
            assertNotNull("room of room " + room, wanted.selectedRoom);
        }
        return start(RoomRates.class, next(roomList, RoomRates.class));
    }

    /** Chooses the rate at `index` for every requested room. */
    private static void chooseRate(RoomRates rates, int index) {
        ViewPager pager = rates.findViewById(R.id.vpRates);
        pager.setCurrentItem(0, false);
        for (int room = 0; room < rates.getRates().size(); room++) {
            layout(pager);
            RoomReservationModel wanted = rates.getRates().get(room);
            RecyclerView page = recyclerViews(page(pager, room)).get(0);
            RoomRateAdapter adapter = (RoomRateAdapter) page.getAdapter();
            // A room with a description lists it above its rates.
            clickRow(page, index + (TextUtils.isEmpty(adapter.cancellationPolicy) ? 0 : 1));
            idle();
            assertNotNull("rate of room " + room, wanted.selectedRate);
        }
    }

    private static RoomReservationSummary openSummary(RoomList roomList) {
        RoomRates rates = openRates(roomList);
        chooseRate(rates, 0);
        return start(RoomReservationSummary.class, next(rates, RoomReservationSummary.class));
    }

    /** The card holder, a card type picked from the summary's list, the number and the expiry. */
    private static void fillCard(RoomReservationSummary summary, String number) {
        ((TextView) summary.findViewById(R.id.etCardHolderName)).setText("Sam Guest");
        click(summary, R.id.etCardType);
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView list = firstRecyclerView(types.getWindow().getDecorView());
        assertNotNull(list);
        clickRow(list, 2);
        assertEquals(summary.cardTypes.get(2), text(summary, R.id.etCardType));
        ((TextView) summary.findViewById(R.id.etCardNumber)).setText(number);
        ((TextView) summary.findViewById(R.id.etExpiryMonth)).setText("07");
        ((TextView) summary.findViewById(R.id.etExpiryYear)).setText("2031");
    }

    // ---- Small helpers ----

    /** The next screen that `from` started (waiting for it while answers arrive), which must be of the given type. */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
    }

    private static void clickRow(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    /** The page of a laid-out pager that shows `position`: pages sit side by side, one pager width apart. */
    private static ViewGroup page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static List<RecyclerView> recyclerViews(ViewGroup group) {
        List<RecyclerView> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                found.add((RecyclerView) child);
            } else if (child instanceof ViewGroup) {
                found.addAll(recyclerViews((ViewGroup) child));
            }
        }
        return found;
    }

    private static RecyclerView firstRecyclerView(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        List<RecyclerView> found = root instanceof ViewGroup ? recyclerViews((ViewGroup) root) : new ArrayList<>();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The member's bookings as the server's getBookings answers them (asked directly, with a fresh token). */
    private static JSONArray bookingsOfMember() {
        try {
            String token = post("ncs/token/generateToken", "{}", null).getJSONObject("data").getString("token");
            return post("SDA/getBookings", "userId=" + MEMBER_ID, token).getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject post(String path, String body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
