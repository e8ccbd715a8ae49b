package com.zalbevo.timehotels;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.booking.network.ThemeUtils;
import app.bookings.MyBookingsFragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.HotelServer;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My bookings (issue 12), as the app opens it: Splash loads the hotels, Login signs the seed member in,
 * MainActivity's bookings tile opens MyBookings. The seed member has one past booking (HI100001) and
 * one upcoming booking (HI100002).
 */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest extends ServerTest {
    private Application app;

    /** Each test gets the seed state again (a cancel or change stays on the server). */
    @Before
    public void freshServer() throws Exception {
        server.stop();
        server = HotelServer.start(0);
        System.setProperty("hotel.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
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
    public void cancelAnUpcomingBookingButNotAPastOne() {
        MyBookings bookings = openMyBookings();
        // A past booking offers no cancel (nor change).
        assertEquals(View.GONE, row(bookings, 0, 0).findViewById(R.id.llBtnContainer).getVisibility());

        row(bookings, 1, 0).findViewById(R.id.rlCancel).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(text(question.findViewById(R.id.tvMessage)).contains("HI100002"));
        question.findViewById(R.id.btnPositive).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != question
                && "Hurray!".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle))));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Reservation HI100002 is cancelled", text(done.findViewById(R.id.tvMessage)));
        done.findViewById(R.id.btnNeutral).performClick();

        View upcoming = row(bookings, 1, 0);
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.tvCancelled).getVisibility());
        assertEquals(View.GONE, upcoming.findViewById(R.id.llBtnContainer).getVisibility());
    }

    @Test
    public void changeTheDatesOfABooking() {
        MyBookings bookings = openMyBookings();
        row(bookings, 1, 0).findViewById(R.id.rlEdit).performClick();
        BookARoom search = open(BookARoom.class);
        // Edit mode: the hotel and room count are locked, the booking's dates and guests are filled in.
        assertEquals("Harbor Inn Porto", text(search.findViewById(R.id.tvCity)));
        assertTrue(!search.findViewById(R.id.rlCitySelector).isEnabled());
        assertTrue(!search.findViewById(R.id.ivRoomAdd).isEnabled());
        assertEquals("2", text(search.findViewById(R.id.tvRoomOneAdultCount)));
        assertEquals("1", text(search.findViewById(R.id.tvRoomOneChildCount)));

        // New dates: in 25 days for 3 nights, instead of in 21 days for 2 nights.
        Date checkIn = daysFromToday(25), checkOut = daysFromToday(28);
        search.findViewById(R.id.llDates).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ViewGroup days = (ViewGroup) ((ViewGroup) dates.findViewById(R.id.cpvCal)).getChildAt(0);
        dayCell(days, checkIn).performClick();
        dayCell(days, checkOut).performClick();
        dates.findViewById(R.id.tvApply).performClick();
        search.findViewById(R.id.btnFind).performClick();

        // The first room type, then the last row of its rates (a rate; the first row may be the policy).
        rowOfFirstPage(open(RoomList.class), R.id.vpRooms, R.id.rvRooms, false).performClick();
        rowOfFirstPage(open(RoomRates.class), R.id.vpRates, R.id.rvRates, true).performClick();
        RoomReservationSummary summary = open(RoomReservationSummary.class);
        TextView modify = summary.findViewById(R.id.btnBook);
        assertEquals(summary.getString(R.string.modify), text(modify));
        fill(summary, R.id.etCardHolderName, "Sam Guest");
        fill(summary, R.id.etCardType, "Visa");
        fill(summary, R.id.etCardNumber, "4111111111111111");
        fill(summary, R.id.etExpiryMonth, "12");
        fill(summary, R.id.etExpiryYear, "2030");
        modify.performClick();
        waitFor(() -> summary.getString(R.string.success_modify_booking_complete)
                .equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage))));
        // OK goes back to MainActivity, whose tile shows the changed booking.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        MyBookings changed = bookingsFromMain();
        View upcoming = row(changed, 1, 0);
        assertTrue(text(upcoming, R.id.tvResNo).contains("HI100002"));
        assertEquals(shown(changed, checkIn), text(upcoming, R.id.tvCID));
        assertEquals(shown(changed, checkOut), text(upcoming, R.id.tvCOD));
        assertTrue(text(upcoming, R.id.tvNights).contains("3"));
    }

    /** The screen that was started next, once it is set up. */
    private <T extends Activity> T open(Class<T> type) {
        Intent next = nextActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A row of the list on the first page of a pager of lists: the first, or the last. */
    private static View rowOfFirstPage(Activity activity, int pagerId, int listId, boolean last) {
        layout(activity);
        RecyclerView list = ((ViewGroup) activity.findViewById(pagerId)).getChildAt(0).findViewById(listId);
        layout(activity);
        return list.findViewHolderForAdapterPosition(last ? list.getAdapter().getItemCount() - 1 : 0).itemView;
    }

    private static Date daysFromToday(int days) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /** The calendar's row for that day. */
    private static View dayCell(ViewGroup days, Date day) {
        for (int i = 0; i < days.getChildCount(); i++) {
            if (day.equals(days.getChildAt(i).getTag())) return days.getChildAt(i);
        }
        throw new AssertionError("no cell for " + day);
    }

    private static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** A date as the booking rows show it. */
    private static String shown(Activity activity, Date date) {
        return activity.getString(R.string.cid_cod_date, ThemeUtils.formatDate(date, "EEE"),
                ThemeUtils.formatDate(date, "dd"), ThemeUtils.formatDate(date, "MMM"));
    }

    // ---- Opening the screen ----

    private MyBookings openMyBookings() {
        Robolectric.buildActivity(Splash.class).setup();
        Login login = open(Login.class);
        fill(login, R.id.etMembershipEmail, "guest@example.com");
        fill(login, R.id.etPassword, "Passw0rd1");
        login.findViewById(R.id.tvSignIn).performClick();
        return bookingsFromMain();
    }

    /** MainActivity (started next) and its My bookings tile, once the bookings have loaded. */
    private MyBookings bookingsFromMain() {
        open(MainActivity.class).findViewById(R.id.llBookings).performClick();
        MyBookings bookings = open(MyBookings.class);
        waitFor(() -> bookings.findViewById(R.id.rlBookingsContainer).getVisibility() == View.VISIBLE);
        return bookings;
    }

    /** The next activity some screen started, once it has started one. */
    private Intent nextActivity() {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    // ---- Reading the pages ----

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    /** Page 0 (past) or 1 (upcoming) of the pager. */
    private static MyBookingsFragment page(MyBookings bookings, int position) {
        layout(bookings);
        ViewPager pager = bookings.findViewById(R.id.vpBookings);
        MyBookingsFragment fragment = (MyBookingsFragment) pager.getAdapter().instantiateItem(pager, position);
        assertNotNull(fragment.getRecyclerView());
        return fragment;
    }

    private static View row(MyBookings bookings, int position, int index) {
        RecyclerView list = page(bookings, position).getRecyclerView();
        layout(bookings);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(View view) {
        return view == null ? null : String.valueOf(((TextView) view).getText());
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }
}
