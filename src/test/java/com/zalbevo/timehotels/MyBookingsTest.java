package com.zalbevo.timehotels;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.booking.network.ThemeUtils;
import app.bookings.MyBookingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.HotelServer;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My bookings, as the app opens it: Splash loads the hotels, Login signs the seed member in,
 * MainActivity's bookings tile opens MyBookings. The seed member has one past booking (HI100001) and
 * one upcoming booking (HI100002).
 */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest extends ServerTest {

    /** Each test gets the seed state again (a cancel or change stays on the server). */
    @Before
    public void freshServer() throws Exception {
        server.stop();
        server = HotelServer.start(0);
        System.setProperty("hotel.server", server.baseUrl());
    }

    @Test
    public void pastAndUpcomingBookingsOnTheirPages() {
        MyBookings bookings = openMyBookings();
        ViewPager pager = bookings.findViewById(R.id.vpBookings);
        // Opens on the upcoming page.
        assertEquals(1, pager.getCurrentItem());
        View past = row(bookings, 0, 0);
        View upcoming = row(bookings, 1, 0);
        assertEquals(1, page(bookings, 0).getRecyclerView().getAdapter().getItemCount());
        assertEquals(1, page(bookings, 1).getRecyclerView().getAdapter().getItemCount());
        assertTrue(text(past, R.id.tvResNo).contains("HI100001"));
        assertTrue(text(upcoming, R.id.tvResNo).contains("HI100002"));
        assertEquals("Harbor Inn Lisbon", text(past, R.id.tvHotelName));
        assertEquals("Harbor Inn Porto", text(upcoming, R.id.tvHotelName));
        assertTrue(text(past, R.id.tvNights).contains("3"));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.llBtnContainer).getVisibility());
    }

    @Test
    public void bookingsStayOnTheirPagesWhenTheScreenIsRecreated() {
        Login login = startApp();
        signIn(login);
        MainActivity main = startNext(login, MainActivity.class);
        click(main, R.id.llBookings);
        ActivityController<MyBookings> screen = Robolectric.buildActivity(MyBookings.class, nextStarted(main, MyBookings.class)).setup();
        waitFor(() -> screen.get().findViewById(R.id.rlBookingsContainer).getVisibility() == View.VISIBLE);
        layoutWindow(screen.get());

        MyBookings bookings = screen.recreate().get();
        waitFor(() -> bookings.findViewById(R.id.rlBookingsContainer).getVisibility() == View.VISIBLE);
        assertTrue(text(row(bookings, 0, 0), R.id.tvResNo).contains("HI100001"));
        assertTrue(text(row(bookings, 1, 0), R.id.tvResNo).contains("HI100002"));
    }

    @Test
    public void cancelAnUpcomingBookingButNotAPastOne() {
        MyBookings bookings = openMyBookings();
        // A past booking offers no cancel (nor change).
        assertEquals(View.GONE, row(bookings, 0, 0).findViewById(R.id.llBtnContainer).getVisibility());

        row(bookings, 1, 0).findViewById(R.id.rlCancel).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(text(question, R.id.tvMessage).contains("HI100002"));
        question.findViewById(R.id.btnPositive).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != question
                && "Hurray!".equals(text(ShadowDialog.getLatestDialog(), R.id.tvTitle)));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Reservation HI100002 is cancelled", text(done, R.id.tvMessage));
        done.findViewById(R.id.btnNeutral).performClick();

        View upcoming = row(bookings, 1, 0);
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.tvCancelled).getVisibility());
        assertEquals(View.GONE, upcoming.findViewById(R.id.llBtnContainer).getVisibility());
    }

    @Test
    public void changeTheDatesOfABooking() {
        MyBookings bookings = openMyBookings();
        row(bookings, 1, 0).findViewById(R.id.rlEdit).performClick();
        BookARoom search = startNext(bookings, BookARoom.class);
        // Edit mode: the hotel and room count are locked, the booking's dates and guests are filled in.
        assertEquals("Harbor Inn Porto", text(search, R.id.tvCity));
        assertTrue(!search.findViewById(R.id.rlCitySelector).isEnabled());
        assertTrue(!search.findViewById(R.id.ivRoomAdd).isEnabled());
        assertEquals("2", text(search, R.id.tvRoomOneAdultCount));
        assertEquals("1", text(search, R.id.tvRoomOneChildCount));

        // New dates: in 25 days for 3 nights, instead of in 21 days for 2 nights.
        Date checkIn = daysFromToday(25), checkOut = daysFromToday(28);
        click(search, R.id.llDates);
        Dialog dates = ShadowDialog.getLatestDialog();
        tapDay(dates, checkIn);
        // One date is not yet a range: Apply keeps the dialog open.
        dates.findViewById(R.id.tvApply).performClick();
        assertTrue(dates.isShowing());
        tapDay(dates, checkOut);
        dates.findViewById(R.id.tvApply).performClick();
        click(search, R.id.btnFind);

        // The first room type, then the last row of its rates (a rate; the first row may be the policy).
        RoomList roomList = startNext(search, RoomList.class);
        rowOfFirstPage(roomList, R.id.vpRooms, R.id.rvRooms, false).performClick();
        RoomRates rates = startNext(roomList, RoomRates.class);
        rowOfFirstPage(rates, R.id.vpRates, R.id.rvRates, true).performClick();
        RoomReservationSummary summary = startNext(rates, RoomReservationSummary.class);
        TextView modify = summary.findViewById(R.id.btnBook);
        assertEquals(summary.getString(R.string.modify), text(modify));
        enterText(summary, R.id.etCardHolderName, "Sam Guest");
        enterText(summary, R.id.etCardType, "Visa");
        enterText(summary, R.id.etCardNumber, "4111111111111111");
        enterText(summary, R.id.etExpiryMonth, "12");
        enterText(summary, R.id.etExpiryYear, "2030");
        modify.performClick();
        waitFor(() -> summary.getString(R.string.success_modify_booking_complete).equals(dialogMessage()));
        // OK goes back to MainActivity, whose tile shows the changed booking.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        MyBookings changed = bookingsFromMain(summary);
        View upcoming = row(changed, 1, 0);
        assertTrue(text(upcoming, R.id.tvResNo).contains("HI100002"));
        assertEquals(shown(changed, checkIn), text(upcoming, R.id.tvCID));
        assertEquals(shown(changed, checkOut), text(upcoming, R.id.tvCOD));
        assertTrue(text(upcoming, R.id.tvNights).contains("3"));
    }

    /** A row of the list on the first page of a pager of lists: the first, or the last. */
    private static View rowOfFirstPage(Activity activity, int pagerId, int listId, boolean last) {
        layoutWindow(activity);
        RecyclerView list = ((ViewGroup) activity.findViewById(pagerId)).getChildAt(0).findViewById(listId);
        return rowAt(list, last ? list.getAdapter().getItemCount() - 1 : 0);
    }

    /** A date as the booking rows show it. */
    private static String shown(Activity activity, Date date) {
        return activity.getString(R.string.cid_cod_date, ThemeUtils.formatDate(date, "EEE"),
                ThemeUtils.formatDate(date, "dd"), ThemeUtils.formatDate(date, "MMM"));
    }

    // ---- Opening the screen ----

    private static MyBookings openMyBookings() {
        Login login = startApp();
        signIn(login);
        return bookingsFromMain(login);
    }

    /** MainActivity (started next from `from`) and its My bookings tile, once the bookings have loaded. */
    private static MyBookings bookingsFromMain(Activity from) {
        MainActivity main = startNext(from, MainActivity.class);
        click(main, R.id.llBookings);
        MyBookings bookings = startNext(main, MyBookings.class);
        waitFor(() -> bookings.findViewById(R.id.rlBookingsContainer).getVisibility() == View.VISIBLE);
        return bookings;
    }

    // ---- Reading the pages ----

    /** The whole window laid out, twice: the pager makes its pages in the first pass. */
    private static void layoutWindow(Activity activity) {
        layout(activity.getWindow().getDecorView());
        layout(activity.getWindow().getDecorView());
    }

    /** Page 0 (past) or 1 (upcoming) of the pager. */
    private static MyBookingsFragment page(MyBookings bookings, int position) {
        layoutWindow(bookings);
        ViewPager pager = bookings.findViewById(R.id.vpBookings);
        MyBookingsFragment fragment = (MyBookingsFragment) pager.getAdapter().instantiateItem(pager, position);
        assertNotNull(fragment.getRecyclerView());
        return fragment;
    }

    private static View row(MyBookings bookings, int position, int index) {
        return rowAt(page(bookings, position).getRecyclerView(), index);
    }
}
