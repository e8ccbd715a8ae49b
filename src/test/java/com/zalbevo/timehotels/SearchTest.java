package com.zalbevo.timehotels;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.HotelStayModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.DataCache;
import app.model.HotelModel;

import com.google.android.gms.maps.GoogleMap;
import com.savvi.rangedatepicker.CalendarPickerView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10: find a hotel. Every test starts the app at Splash, which loads the cities and hotels of
 * the stand-in server (Lisbon: 101 Harbor Inn Lisbon, 102 Harbor Inn Belem; Porto: 201 Harbor Inn Porto).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

    @Before
    public void setUp() {
        // The hotel cards load their pictures with Picasso.get(), which needs its provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void aCitySearchForTwoRoomsLandsOnHotelListWithThatCitysHotels() {
        BookARoom bookARoom = openBookARoom();
        pickCity(bookARoom, "Lisbon");
        assertEquals("Lisbon", text(bookARoom, R.id.tvCity));
        click(bookARoom, R.id.ivRoomAdd);
        click(bookARoom, R.id.ivRoomTwoAdultAdd);
        assertEquals("2", text(bookARoom, R.id.tvRoomCount));

        click(bookARoom, R.id.btnFind);
        waitFor(() -> shadowOf(bookARoom).peekNextStartedActivity() != null);
        Intent next = shadowOf(bookARoom).getNextStartedActivity();
        assertEquals(HotelList.class.getName(), next.getComponent().getClassName());
        HotelList hotelList = start(HotelList.class, next);

        assertEquals(2, hotelList.hotels.size());
        assertEquals(2, hotelList.hotels.get(1).numberOfAdults);
        List<String> ids = new ArrayList<>();
        for (HotelStayModel stay : hotelList.hotelItems) {
            ids.add(stay.hotelId);
        }
        assertTrue(ids.toString(), ids.contains("101") && ids.contains("102"));
        assertFalse(ids.toString(), ids.contains("201"));
        // Cheapest first.
        for (int i = 1; i < hotelList.hotelItems.size(); i++) {
            if (hotelList.hotelItems.get(i).minRate != null) {
                assertTrue(hotelList.hotelItems.get(i - 1).minRate <= hotelList.hotelItems.get(i).minRate);
            }
        }
        assertEquals("Lisbon", text(hotelList, R.id.tvCountry));

        // A tap on an available hotel opens its rooms.
        clickRow(hotelList.findViewById(R.id.rvHotels), 0);
        Intent rooms = shadowOf(hotelList).getNextStartedActivity();
        assertEquals(RoomList.class.getName(), rooms.getComponent().getClassName());
        assertEquals(hotelList.hotelItems.get(0), DataCache.getInstance().hotels.get(0).selectedHotelStay);
    }

    @Test
    public void aHotelSearchLandsOnRoomList() {
        BookARoom bookARoom = openBookARoom();
        View search = bookARoom.findViewById(R.id.etSearch);
        search.requestFocus();
        ((TextView) search).setText("porto");
        idle();
        assertEquals(View.VISIBLE, bookARoom.findViewById(R.id.rlSearchContainer).getVisibility());
        RecyclerView results = bookARoom.findViewById(R.id.rvHotels);
        assertEquals(1, results.getAdapter().getItemCount());
        clickRow(results, 0);
        assertEquals("Harbor Inn Porto", text(bookARoom, R.id.tvCity));

        click(bookARoom, R.id.btnFind);
        waitFor(() -> shadowOf(bookARoom).peekNextStartedActivity() != null);
        Intent next = shadowOf(bookARoom).getNextStartedActivity();
        assertEquals(RoomList.class.getName(), next.getComponent().getClassName());
        RoomReservationModel room = DataCache.getInstance().hotels.get(0);
        assertEquals("201", room.selectedHotelStay.hotelId);
        assertTrue(room.selectedHotelStay.rooms.size() > 0);
    }

    @Test
    public void findWithoutACityShowsItsNotice() {
        BookARoom bookARoom = openBookARoom();
        click(bookARoom, R.id.btnFind);
        assertEquals(bookARoom.getString(R.string.please_select_a_city), dialogMessage());
        assertNull(shadowOf(bookARoom).peekNextStartedActivity());
    }

    @Test
    public void datesPickedInTheRangeDialogGoToEveryRoom() {
        BookARoom bookARoom = openBookARoom();
        click(bookARoom, R.id.ivRoomAdd);
        click(bookARoom, R.id.llDates);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CalendarPickerView calendar = dialog.findViewById(R.id.cpvCal);
        // It opens on the screen's range: today and tomorrow.
        assertEquals(2, calendar.getSelectedDates().size());

        Date in = day(10), out = day(13);
        tapDay(calendar, in);
        // One date is not yet a range: Apply keeps the dialog open.
        dialog.findViewById(R.id.tvApply).performClick();
        assertTrue(dialog.isShowing());
        tapDay(calendar, out);
        assertEquals(4, calendar.getSelectedDates().size());
        assertEquals(bookARoom.getString(R.string.nights_count, 3), ((TextView) dialog.findViewById(R.id.tvNights)).getText().toString());
        dialog.findViewById(R.id.tvApply).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(in, bookARoom.checkInDate);
        assertEquals(out, bookARoom.checkOutDate);
        for (RoomReservationModel room : bookARoom.rooms) {
            assertEquals(in, room.checkInDate);
            assertEquals(out, room.checkOutDate);
        }
        assertTrue(text(bookARoom, R.id.tvDates).contains(app.booking.network.ThemeUtils.formatDate(out, "dd")));
    }

    @Test
    public void nearbyReturnsTheNearestHotel() {
        placeDeviceNearPorto();
        BookARoom bookARoom = openBookARoom();
        click(bookARoom, R.id.llNearbyContainer);
        Intent toNearby = shadowOf(bookARoom).getNextStartedActivity();
        assertEquals(Nearby.class.getName(), toNearby.getComponent().getClassName());
        Nearby nearby = start(Nearby.class, toNearby);

        GoogleMap map = map(nearby);
        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        assertTrue(markers.get(0).getTitle(), markers.get(0).getTitle().startsWith("Harbor Inn Porto|"));
        RecyclerView cards = nearby.findViewById(R.id.rvHotels);
        assertEquals(3, cards.getAdapter().getItemCount());

        map.performInfoWindowClick(markers.get(0));
        assertTrue(nearby.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nearby).getResultCode());
        Intent result = shadowOf(nearby).getResultIntent();
        HotelModel chosen = result.getParcelableExtra("chosenHotel");
        assertEquals("201", chosen.hotelId);

        shadowOf(bookARoom).receiveResult(toNearby, Activity.RESULT_OK, result);
        assertEquals("Harbor Inn Porto", text(bookARoom, R.id.tvCity));
        assertEquals("Porto", bookARoom.cityCode);
        assertTrue(bookARoom.hasSelectedHotel);
    }

    @Test
    public void allHotelListOrdersTheHotelsByDistance() {
        Activity login = startApp();
        placeDeviceNearPorto();
        click(login, R.id.tvSkip);
        MainActivity main = start(MainActivity.class, shadowOf(login).getNextStartedActivity());
        click(main, R.id.llExploreHotel);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AllHotelList.class.getName(), next.getComponent().getClassName());
        AllHotelList list = start(AllHotelList.class, next);

        assertEquals(3, list.hotels.size());
        assertEquals("201", list.hotels.get(0).hotelId);
        for (int i = 1; i < list.hotels.size(); i++) {
            assertTrue(list.hotels.get(i - 1).distance <= list.hotels.get(i).distance);
        }
        View first = rowAt(list.findViewById(R.id.rvHotels), 0);
        assertEquals("Harbor Inn Porto", ((TextView) first.findViewById(R.id.tvHotelName)).getText().toString());
    }

    @Test
    public void termsOpenForAHotel() {
        BookARoom bookARoom = openBookARoom();
        pickCity(bookARoom, "Lisbon");
        click(bookARoom, R.id.btnFind);
        waitFor(() -> shadowOf(bookARoom).peekNextStartedActivity() != null);
        HotelList hotelList = start(HotelList.class, shadowOf(bookARoom).getNextStartedActivity());
        RecyclerView rows = hotelList.findViewById(R.id.rvHotels);
        int row = -1;
        for (int i = 0; i < hotelList.hotelItems.size(); i++) {
            if ("101".equals(hotelList.hotelItems.get(i).hotelId)) {
                row = i;
            }
        }
        View item = rowAt(rows, row);
        item.findViewById(R.id.llHotelPolicyContainer).performClick();

        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.wvContent) != null;
        });
        WebView content = ShadowDialog.getLatestDialog().findViewById(R.id.wvContent);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Check-in from 15:00"));
    }

    // ---- Through the screens ----

    /** Splash loads the config, cities and hotels, then opens Login; returns that screen. */
    private static Activity startApp() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        return start(Login.class, next);
    }

    /** Splash, then BookARoom as the home screen's carousel opens it. */
    private static BookARoom openBookARoom() {
        startApp();
        return start(BookARoom.class, new Intent(HotelApp.instance, BookARoom.class));
    }

    /** Picks the city from the city selector's list. */
    private static void pickCity(BookARoom bookARoom, String city) {
        click(bookARoom, R.id.rlCitySelector);
        clickRow(firstRecyclerView(ShadowDialog.getLatestDialog().getWindow().getDecorView()), bookARoom.cityNames.indexOf(city));
    }

    /** Location permission granted and a last fix in Porto, near hotel 201. */
    private static void placeDeviceNearPorto() {
        shadowOf(HotelApp.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) HotelApp.instance.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.1496);
        here.setLongitude(-8.6110);
        here.setAccuracy(5f);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Midnight, `days` days from today. */
    private static Date day(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /** Taps the calendar's row of that day. */
    private static void tapDay(CalendarPickerView calendar, Date date) {
        ViewGroup days = (ViewGroup) calendar.getChildAt(0);
        for (int i = 0; i < days.getChildCount(); i++) {
            if (date.equals(days.getChildAt(i).getTag())) {
                days.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + date);
    }

    /** The map the Nearby screen was handed (the fragment keeps one). */
    private static GoogleMap map(Nearby nearby) {
        SupportMapFragment fragment = (SupportMapFragment) nearby.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        idle();
        assertNotNull(map[0]);
        return map[0];
    }

    // ---- Small helpers ----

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

    /** The row's view, laid out on a tall list (without running the looper, which lays the window out again). */
    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    private static RecyclerView firstRecyclerView(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
