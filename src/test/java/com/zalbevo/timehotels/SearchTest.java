/*
 * Tests of finding a hotel, each started at Splash through startApp so the cities and hotels are
 * loaded before any search screen opens. Searches start from BookARoom by city (to HotelList), by
 * hotel name (to RoomList) or by map (Nearby, whose result goes back to BookARoom); AllHotelList
 * is reached from MainActivity after skipping login. What a screen hands to the next is read from
 * the shared DataCache singleton. Location comes from placeDeviceNearPorto, which grants
 * permissions and sets a GPS fix; tests that check the permission prompt call it only after the
 * prompt. The clock-change test changes the default time zone and puts it back in finally.
 */
package com.zalbevo.timehotels;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.HotelStayModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.DataCache;
import app.model.HotelModel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.zone.ZoneOffsetTransition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find a hotel. Every test starts the app at Splash, which loads the cities and hotels of
 * the stand-in server (Lisbon: 101 Harbor Inn Lisbon, 102 Harbor Inn Belem; Porto: 201 Harbor Inn Porto).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

    @Test
    public void aCitySearchForTwoRoomsLandsOnHotelListWithThatCitysHotels() {
        BookARoom bookARoom = openBookARoom();
        pickCity(bookARoom, "Lisbon");
        assertEquals("Lisbon", text(bookARoom, R.id.tvCity));
        // Adds a second room, then one adult to room two.
        click(bookARoom, R.id.ivRoomAdd);
        click(bookARoom, R.id.ivRoomTwoAdultAdd);
        assertEquals("2", text(bookARoom, R.id.tvRoomCount));

        click(bookARoom, R.id.btnFind);
        HotelList hotelList = startNext(bookARoom, HotelList.class);

        // One entry per room: two rooms, and room two's adults went from 1 to 2.
        assertEquals(2, hotelList.hotels.size());
        assertEquals(2, hotelList.hotels.get(1).numberOfAdults);
        List<String> ids = new ArrayList<>();
        // Collects hotel ids from the result rows; the ids list is the assertion message, so a
        // failure shows what came back.
        for (HotelStayModel stay : hotelList.hotelItems) {
            ids.add(stay.hotelId);
        }
        assertTrue(ids.toString(), ids.contains("101") && ids.contains("102"));
        assertFalse(ids.toString(), ids.contains("201"));
        // Cheapest first.
        for (int i = 1; i < hotelList.hotelItems.size(); i++) {
            // Only rows with a minRate are compared with the row before them.
            if (hotelList.hotelItems.get(i).minRate != null) {
                assertTrue(hotelList.hotelItems.get(i - 1).minRate <= hotelList.hotelItems.get(i).minRate);
            }
        }
        // The list header shows the searched city.
        assertEquals("Lisbon", text(hotelList, R.id.tvCountry));

        // A tap on an available hotel opens its rooms.
        clickRow(hotelList.findViewById(R.id.rvHotels), 0);
        nextStarted(hotelList, RoomList.class);
        // Tapping a row stores that stay on the first room request in DataCache for RoomList to
        // read.
        assertEquals(hotelList.hotelItems.get(0), DataCache.getInstance().hotels.get(0).selectedHotelStay);
    }

    @Test
    public void aHotelSearchLandsOnRoomList() {
        BookARoom bookARoom = openBookARoom();
        bookARoom.findViewById(R.id.etSearch).requestFocus();
        enterText(bookARoom, R.id.etSearch, "porto");
        // Lets work posted by the text change run before the results are counted.
        idle();
        assertEquals(View.VISIBLE, bookARoom.findViewById(R.id.rlSearchContainer).getVisibility());
        RecyclerView results = bookARoom.findViewById(R.id.rvHotels);
        assertEquals(1, results.getAdapter().getItemCount());
        // A cleared field matches no hotel.
        enterText(bookARoom, R.id.etSearch, "");
        assertEquals(0, results.getAdapter().getItemCount());
        enterText(bookARoom, R.id.etSearch, "porto");
        idle();
        clickRow(results, 0);
        // A chosen hotel's name takes the city field's place.
        assertEquals("Harbor Inn Porto", text(bookARoom, R.id.tvCity));

        click(bookARoom, R.id.btnFind);
        nextStarted(bookARoom, RoomList.class);
        // The first room request now carries hotel 201 with its rooms already filled.
        RoomReservationModel room = DataCache.getInstance().hotels.get(0);
        assertEquals("201", room.selectedHotelStay.hotelId);
        assertTrue(room.selectedHotelStay.rooms.size() > 0);
    }

    @Test
    public void findWithoutACityShowsItsNotice() {
        BookARoom bookARoom = openBookARoom();
        click(bookARoom, R.id.btnFind);
        assertEquals(bookARoom.getString(R.string.please_select_a_city), dialogMessage());
        // peek leaves the started-intent queue untouched; no screen was opened.
        assertNull(shadowOf(bookARoom).peekNextStartedActivity());
    }

    @Test
    public void nearbyReturnsTheNearestHotel() {
        // Called before the screen opens, so the permission is already granted and no prompt
        // appears.
        placeDeviceNearPorto();
        BookARoom bookARoom = openBookARoom();
        click(bookARoom, R.id.llNearbyContainer);
        // The Intent is kept: Nearby is built from it, and the result is later matched to it.
        Intent toNearby = nextStarted(bookARoom, Nearby.class);
        Nearby nearby = start(Nearby.class, toNearby);

        GoogleMap map = map(nearby);
        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        // The nearest hotel's marker comes first; its title starts with the name followed by "|".
        assertTrue(markers.get(0).getTitle(), markers.get(0).getTitle().startsWith("Harbor Inn Porto|"));
        RecyclerView cards = nearby.findViewById(R.id.rvHotels);
        assertEquals(3, cards.getAdapter().getItemCount());

        // Tapping a marker's info window returns that hotel as "chosenHotel" with RESULT_OK and
        // finishes the screen.
        map.performInfoWindowClick(markers.get(0));
        assertTrue(nearby.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nearby).getResultCode());
        Intent result = shadowOf(nearby).getResultIntent();
        HotelModel chosen = result.getParcelableExtra("chosenHotel");
        assertEquals("201", chosen.hotelId);

        // Delivers Nearby's result to BookARoom, which fills the city field, cityCode and
        // hasSelectedHotel from the chosen hotel.
        shadowOf(bookARoom).receiveResult(toNearby, Activity.RESULT_OK, result);
        assertEquals("Harbor Inn Porto", text(bookARoom, R.id.tvCity));
        assertEquals("Porto", bookARoom.cityCode);
        assertTrue(bookARoom.hasSelectedHotel);
    }

    @Test
    public void nearbyWithOnlyTheApproximateLocationMarksEachHotelOnce() {
        BookARoom bookARoom = openBookARoom();
        click(bookARoom, R.id.llNearbyContainer);
        Nearby nearby = start(Nearby.class, nextStarted(bookARoom, Nearby.class));
        // The screen explains and asks; the user allows the approximate location only.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        placeDeviceNearPorto(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Fine location denied, coarse granted, delivered by hand with the screen's request code.
        nearby.onRequestPermissionsResult(5000,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();

        assertFalse(nearby.isFinishing());
        // Three hotels, three markers: none is added twice.
        assertEquals(3, map(nearby).getMarkers().size());
    }

    @Test
    public void aStayOverTheSpringClockChangeCountsEachNight() {
        TimeZone before = TimeZone.getDefault();
        ZoneId lisbon = ZoneId.of("Europe/Lisbon");
        // Lisbon as the default zone, so the app's date arithmetic sees the clock change.
        TimeZone.setDefault(TimeZone.getTimeZone(lisbon));
        try {
            // From midnight on the next day that Lisbon's clocks go forward, two nights: 47 hours.
            ZoneOffsetTransition change = lisbon.getRules().nextTransition(Instant.now());
            while (!change.isGap()) {
                change = lisbon.getRules().nextTransition(change.getInstant());
            }
            // The local date just before the gap is the 23-hour day: midnight to midnight two days
            // later is 47 hours, and 47 / 24 with integer division would give 1 night, not 2.
            LocalDate day = change.getDateTimeBefore().toLocalDate();
            BookARoom bookARoom = openBookARoom();
            pickCity(bookARoom, "Lisbon");
            click(bookARoom, R.id.llDates);
            Dialog dates = ShadowDialog.getLatestDialog();
            tapDay(dates, Date.from(day.atStartOfDay(lisbon).toInstant()));
            // Two taps make the range, from the start of the change day to the start of two days
            // later, both in Lisbon time.
            tapDay(dates, Date.from(day.plusDays(2).atStartOfDay(lisbon).toInstant()));
            dates.findViewById(R.id.tvApply).performClick();
            click(bookARoom, R.id.btnFind);

            HotelList hotelList = startNext(bookARoom, HotelList.class);
            assertEquals(hotelList.getString(R.string.nights_count, 2), text(hotelList, R.id.tvNights));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void allHotelListOrdersTheHotelsByDistance() {
        Login login = startApp();
        // Granted before skipping to MainActivity, so the hotel list can sort by distance as soon
        // as it opens.
        placeDeviceNearPorto();
        click(login, R.id.tvSkip);
        MainActivity main = startNext(login, MainActivity.class);
        click(main, R.id.llExploreHotel);
        AllHotelList list = startNext(main, AllHotelList.class);

        assertEquals(3, list.hotels.size());
        // Hotel 201 in Porto is the nearest to the fix, and each distance is at most the next one.
        assertEquals("201", list.hotels.get(0).hotelId);
        for (int i = 1; i < list.hotels.size(); i++) {
            assertTrue(list.hotels.get(i - 1).distance <= list.hotels.get(i).distance);
        }
        View first = rowAt(list.findViewById(R.id.rvHotels), 0);
        assertEquals("Harbor Inn Porto", text(first, R.id.tvHotelName));
    }

    @Test
    public void allHotelListShowsDistancesOnceLocationIsGranted() {
        Login login = startApp();
        click(login, R.id.tvSkip);
        MainActivity main = startNext(login, MainActivity.class);
        click(main, R.id.llExploreHotel);
        // Built through a controller from the Intent MainActivity started, so the permission calls
        // below reach the same instance.
        ActivityController<AllHotelList> screen = Robolectric.buildActivity(AllHotelList.class, nextStarted(main, AllHotelList.class)).setup();
        // No permission yet: the notice's OK asks for it, and the user grants it.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions[0]);
        // The fix and grant are in place before the result arrives, so the grant path finds a
        // location.
        placeDeviceNearPorto();
        screen.get().onRequestPermissionsResult(5000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        AllHotelList list = screen.get();
        assertEquals("201", list.hotels.get(0).hotelId);
        // A distance above zero shows it was worked out from the fix.
        assertTrue(list.hotels.get(0).distance > 0);
    }

    @Test
    public void termsOpenForAHotel() {
        BookARoom bookARoom = openBookARoom();
        pickCity(bookARoom, "Lisbon");
        click(bookARoom, R.id.btnFind);
        HotelList hotelList = startNext(bookARoom, HotelList.class);
        RecyclerView rows = hotelList.findViewById(R.id.rvHotels);
        int row = -1;
        // Rows are ordered by rate, so hotel 101's row position is looked up rather than assumed.
        for (int i = 0; i < hotelList.hotelItems.size(); i++) {
            if ("101".equals(hotelList.hotelItems.get(i).hotelId)) {
                row = i;
            }
        }
        View item = rowAt(rows, row);
        item.findViewById(R.id.llHotelPolicyContainer).performClick();

        // The policy dialog may come later; wait until the newest dialog is showing with its web
        // view.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.wvContent) != null;
        });
        WebView content = ShadowDialog.getLatestDialog().findViewById(R.id.wvContent);
        // The web view's last loadDataWithBaseURL content must include the hotel's check-in text.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Check-in from 15:00"));
    }

    // ---- Through the screens ----

    /** Splash, then BookARoom as the home screen's carousel opens it. */
    private static BookARoom openBookARoom() {
        startApp();
        // BookARoom is started directly rather than through MainActivity's carousel.
        return start(BookARoom.class);
    }

    /** Picks the city from the city selector's list. */
    private static void pickCity(BookARoom bookARoom, String city) {
        click(bookARoom, R.id.rlCitySelector);
        // The row index is the city's position in BookARoom's cityNames.
        clickRow(firstRecyclerView(ShadowDialog.getLatestDialog().getWindow().getDecorView()), bookARoom.cityNames.indexOf(city));
    }

    /** Location permission granted and a last fix in Porto, near hotel 201. */
    private static void placeDeviceNearPorto() {
        placeDeviceNearPorto(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The given location permissions granted and a last fix in Porto, near hotel 201. */
    private static void placeDeviceNearPorto(String... permissions) {
        // Permissions are granted on the application itself.
        shadowOf(HotelApp.instance).grantPermissions(permissions);
        LocationManager manager = (LocationManager) HotelApp.instance.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.1496);
        here.setLongitude(-8.6110);
        here.setAccuracy(5f);
        // Stamped with the current time, so the last fix is fresh.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The map the Nearby screen was handed (the fragment keeps one). */
    private static GoogleMap map(Nearby nearby) {
        SupportMapFragment fragment = (SupportMapFragment) nearby.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // A one-element array holds the map, since the lambda can only write to an effectively
        // final local; idle lets the callback run.
        fragment.getMapAsync(m -> map[0] = m);
        idle();
        assertNotNull(map[0]);
        return map[0];
    }
}
