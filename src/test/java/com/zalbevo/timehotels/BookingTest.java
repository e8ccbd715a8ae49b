package com.zalbevo.timehotels;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.booking.model.BookingModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.DatabaseQueriesKt;
import app.model.HotelModel;
import app.ui.adapters.RoomListAdapter;
import app.ui.adapters.RoomOffersAdapter;
import app.ui.adapters.RoomRateAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choose a room and a rate for each requested room, book from the summary, room offers.
 * Every test starts the app at Splash (which loads the hotels from the stand-in server) and searches
 * in BookARoom for Harbor Inn Lisbon (hotel 101 of the seed).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends ServerTest {
    private static final String HOTEL_ID = "101";
    private static final int MEMBER_ID = 1;

    @Test
    public void twoRoomBookingGetsTwoReservationNumbersAndIsInMyBookings() throws Exception {
        startAppAndSignIn();
        int before = bookingsOfMember().length();

        RoomReservationSummary summary = openSummary(searchFromBookARoom(2));
        // The guest is prefilled from the signed-in member.
        assertEquals("Guest", text(summary, R.id.etLastName));
        ViewPager rooms = summary.findViewById(R.id.vpRooms);
        layout(rooms);
        String[] totals = {text(page(rooms, 0), R.id.tvTotalForStayPrice), text(page(rooms, 1), R.id.tvTotalForStayPrice)};
        fillCard(summary, "4111111111111111");
        click(summary, R.id.btnBook);

        waitFor(() -> bookingsOfMember().length() == before + 2);
        waitFor(() -> dialogMessage() != null && dialogMessage().contains(","));
        JSONArray bookings = bookingsOfMember();
        String first = bookings.getJSONObject(before).getString("uniqueId");
        String second = bookings.getJSONObject(before + 1).getString("uniqueId");
        assertTrue(dialogMessage(), dialogMessage().contains(first + ", " + second));
        // Each room's stay total shown is the amount booked.
        for (int room = 0; room < 2; room++) {
            JSONObject booked = bookings.getJSONObject(before + room).getJSONArray("roomStays").getJSONObject(0).getJSONObject("total");
            assertEquals(String.format("%.02f", booked.getDouble("amountAfterTax")), totals[room]);
        }
    }

    @Test
    public void aShortCardNumberIsRefused() {
        startAppAndSignIn();
        int before = bookingsOfMember().length();

        RoomReservationSummary summary = openSummary(searchFromBookARoom(1));
        fillCard(summary, "411111111111111");
        click(summary, R.id.btnBook);

        assertEquals(summary.getString(R.string.error_payment_info), dialogMessage());
        assertEquals(before, bookingsOfMember().length());
    }

    /** Also Login's return to RoomRates: signed in from there, it only closes. */
    @Test
    public void withoutAMemberTheBenefitsPromptLeadsToLoginAndBack() {
        startApp();

        RoomRates rates = openRates(searchFromBookARoom(1));
        chooseRate(rates, 0);
        // No summary yet: the benefits prompt is up instead.
        assertNull(shadowOf(rates).peekNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(rates.getString(R.string.not_signed_in), text(prompt, R.id.tvMessage));
        prompt.findViewById(R.id.btnPositive).performClick();

        Intent toLogin = nextStarted(rates, Login.class);
        assertEquals("RoomRates", toLogin.getStringExtra("callingActivity"));
        Login again = start(Login.class, toLogin);
        signIn(again);
        // Signed in, Login closes (opening nothing) and RoomRates, still open behind it, goes on to the summary.
        waitFor(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
        chooseRate(rates, 0);
        nextStarted(rates, RoomReservationSummary.class);
    }

    @Test
    public void anOffersCodeReachesBookARoom() {
        startAppAndSignIn();
        RoomList roomList = searchFromBookARoom(1);

        click(roomList, R.id.btnRoomOffers);
        RoomOffers offers = startNext(roomList, RoomOffers.class);
        RecyclerView list = offers.findViewById(R.id.rvRoomOffers);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter() instanceof RoomOffersAdapter);
        clickRow(list, 0);

        SingleRoomOffer offer = startNext(offers, SingleRoomOffer.class);
        assertEquals("Summer in Lisbon", text(offer, R.id.tvOfferTitle));
        click(offer, R.id.tvUseCode);

        // Home was started first, then the search with the offer's code and hotel (the newest comes out first).
        Intent search = nextStarted(offer, BookARoom.class);
        nextStarted(offer, MainActivity.class);
        BookARoom bookARoom = start(BookARoom.class, search);
        assertEquals("SUMMER", text(bookARoom, R.id.etRateCode));
        assertEquals(hotel().hotelName, text(bookARoom, R.id.tvCity));
    }

    /** A change of a booking: after a token refresh the refused change is sent again as a change, not as a new booking. */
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
        RoomReservationSummary summary = openSummary(startNext(bookARoom, RoomList.class));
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

    private static void startAppAndSignIn() {
        Login login = startApp();
        signIn(login);
        nextStarted(login, MainActivity.class);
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
        RoomList roomList = startNext(bookARoom, RoomList.class);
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
            RecyclerView page = firstRecyclerView(page(pager, room));
            assertTrue(page.getAdapter() instanceof RoomListAdapter);
            clickRow(page, 0);
            assertNotNull("room of room " + room, wanted.selectedRoom);
        }
        return startNext(roomList, RoomRates.class);
    }

    /** Chooses the rate at `index` for every requested room. */
    private static void chooseRate(RoomRates rates, int index) {
        ViewPager pager = rates.findViewById(R.id.vpRates);
        pager.setCurrentItem(0, false);
        for (int room = 0; room < rates.getRates().size(); room++) {
            layout(pager);
            RoomReservationModel wanted = rates.getRates().get(room);
            RecyclerView page = firstRecyclerView(page(pager, room));
            RoomRateAdapter adapter = (RoomRateAdapter) page.getAdapter();
            // A room with a description lists it above its rates.
            clickRow(page, index + (TextUtils.isEmpty(adapter.cancellationPolicy) ? 0 : 1));
            assertNotNull("rate of room " + room, wanted.selectedRate);
        }
    }

    private static RoomReservationSummary openSummary(RoomList roomList) {
        RoomRates rates = openRates(roomList);
        chooseRate(rates, 0);
        return startNext(rates, RoomReservationSummary.class);
    }

    /** The card holder, a card type picked from the summary's list, the number and the expiry. */
    private static void fillCard(RoomReservationSummary summary, String number) {
        enterText(summary, R.id.etCardHolderName, "Sam Guest");
        click(summary, R.id.etCardType);
        clickRow(firstRecyclerView(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 2);
        assertEquals(summary.cardTypes.get(2), text(summary, R.id.etCardType));
        enterText(summary, R.id.etCardNumber, number);
        enterText(summary, R.id.etExpiryMonth, "07");
        enterText(summary, R.id.etExpiryYear, "2031");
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

    /** The member's bookings as the server's getBookings answers them. */
    private static JSONArray bookingsOfMember() {
        JSONObject answer = postToServer("SDA/getBookings", "userId=" + MEMBER_ID);
        JSONArray bookings = answer.optJSONArray("data");
        assertNotNull(answer.toString(), bookings);
        return bookings;
    }
}
