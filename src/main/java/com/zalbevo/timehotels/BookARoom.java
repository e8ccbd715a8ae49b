/*
 * Drives a room search screen where the user picks a city or hotel, a date range, and up to three
 * rooms, each with its own adult and child counts. The rooms list is the shared state: the click
 * handler edits it, and updateRoomCounts and updateRoomVisibility redraw the counters and room
 * rows from it. onCreate must run setContentView before any findCachedView lookup, and must add
 * the first room before those two refresh methods run, since both read rooms.get(0). Find checks
 * that a city is set, then requestAvailability sends a POST whose replies go to the availability
 * listeners. When the intent carries a booking to modify, onCreate loads it into the first room
 * and locks the room and location controls.
 */
package com.zalbevo.timehotels;

import app.booking.AvailabilityListener;
import app.booking.BookARoomHotelSelectedListener;
import app.booking.AvailabilityErrorListener;
import app.booking.BookingRequest;
import app.booking.SearchFocusListener;
import app.booking.HotelSearchTextWatcher;
import app.booking.ViewIds;
import app.booking.model.BookingModel;
import app.booking.model.HotelStayModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.DataCache;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.dialog.DateRangePickerDialog;
import app.dialog.DialogHelper;
import app.dialog.ListDialog;
import app.dialog.LoadingDialog;
import app.listener.OnDatesListener;
import app.listener.OnListItemPickListener;
import app.model.CityModel;
import app.model.HotelModel;
import app.ui.adapters.HotelSearchAdapter;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.zalbevo.timehotels.widgets.MHButton;
import com.zalbevo.timehotels.widgets.MHEditText;
import com.zalbevo.timehotels.widgets.MHImageView;
import com.zalbevo.timehotels.widgets.MHLinearLayout;
import com.zalbevo.timehotels.widgets.MHRelativeLayout;
import com.zalbevo.timehotels.widgets.MHTextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;

public final class BookARoom extends AppCompatActivity {
    /**
     * Display names loaded from the wla_cities table in onCreate, in cursor order; the city picker
     * indexes into this list by position.
     */
    public final ArrayList<String> cityNames = new ArrayList<>();
    /**
     * Mirror of rooms.size(), written at the start of each updateRoomVisibility call.
     */
    public Integer roomCount = 0;
    /**
     * Null until onCreate sets defaults or the date picker or a modified booking supplies a value;
     * every new room copies the current pair.
     */
    public Date checkInDate;
    public Date checkOutDate;
    /**
     * One entry per requested room, between one and three. Index 0 is room one, index 1 room two
     * and index 2 room three.
     */
    public ArrayList<RoomReservationModel> rooms = new ArrayList<>();
    /**
     * Empty means no city is chosen, which makes Find show a notice instead of searching. The
     * picker fills it with a city's display name; a chosen hotel fills it with that hotel's city.
     */
    public String cityCode = "";
    /**
     * Lazily created map from view id to the result of findViewById, used by findCachedView.
     */
    public HashMap viewCache;
    public HotelSearchAdapter hotelAdapter;
    /**
     * Backing list handed to hotelAdapter in onCreate.
     */
    public ArrayList<HotelModel> hotels = new ArrayList<>();
    /**
     * Set when a hotel comes from Nearby or from intent extras; cleared when a city is picked from
     * the list.
     */
    public boolean hasSelectedHotel;
    public HotelModel selectedHotel;
    public boolean isModifyingBooking;
    public BookingModel bookingToModify;
    /**
     * One listener for every clickable control, dispatched on view id. Nearly every case returns
     * on its own; only the add-room case breaks out to the shared refresh at the end.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            switch (view.getId()) {
                case R.id.btnFind: {
                    // An empty cityCode means neither the city picker nor a hotel selection has
                    // run yet.
                    if ((cityCode.length() == 0)) {
                        DialogHelper.createNoticeDialog(BookARoom.this, false, getString(R.string.oops), getString(R.string.please_select_a_city), getString(R.string.ok), null).show();
                    } else {
                        BookARoom.requestAvailability(BookARoom.this);
                    }
                    return;
                }
                case R.id.ivBack: {
                    finish();
                    return;
                }
                case R.id.ivRoomAdd: {
                    // Caps the search at three rooms, matching the three counter rows; the new
                    // room takes the current check-in and check-out dates. Then break, not return,
                    // so the refresh below runs.
                    if ((rooms.size() < 3)) {
                        rooms.add(new RoomReservationModel(0, 0, checkInDate, checkOutDate, null, null, null, null, null, null, false, null, 4083));
                    }
                    break;
                }
                case R.id.llDates: {
                    // The picker gets the current range only when both ends are known; otherwise
                    // it opens with no preselection.
                    final ArrayList<Date> dates = new ArrayList<>();
                    if (((checkInDate != null) && (checkOutDate != null))) {
                        Date startDate = checkInDate;
                        Intrinsics.checkNotNull(startDate);
                        dates.add(startDate);
                        Date endDate = checkOutDate;
                        Intrinsics.checkNotNull(endDate);
                        dates.add(endDate);
                    }
                    DateRangePickerDialog datePickerDialog = new DateRangePickerDialog(BookARoom.this, dates, new OnDatesListener() {
                        @Override
                        public final void onDatesChanged(List<Date> checkInOutDates) {
                            // The first picked date is check-in and the last is check-out. Picking
                            // three consecutive days gives check-in on the first and check-out on
                            // the third. A one-date list makes both ends the same day.
                            String checkInFormat = getString(R.string.cid_cod_date, ThemeUtils.formatDate(checkInOutDates.get(0), "EEE"), ThemeUtils.formatDate(checkInOutDates.get(0), "dd"), ThemeUtils.formatDate(checkInOutDates.get(0), "MMM"));
                            Intrinsics.checkNotNullExpressionValue(checkInFormat, "getString(R.string.cid_c\u2026stants.DATE_SHORT_MONTH))");
                            String checkOutFormat = getString(R.string.cid_cod_date, ThemeUtils.formatDate(checkInOutDates.get((checkInOutDates.size() - 1)), "EEE"), ThemeUtils.formatDate(checkInOutDates.get((checkInOutDates.size() - 1)), "dd"), ThemeUtils.formatDate(checkInOutDates.get((checkInOutDates.size() - 1)), "MMM"));
                            Intrinsics.checkNotNullExpressionValue(checkOutFormat, "getString(R.string.cid_c\u2026stants.DATE_SHORT_MONTH))");
                            MHTextView tvDates = (MHTextView) BookARoom.this.findCachedView(ViewIds.tvDates);
                            Intrinsics.checkNotNullExpressionValue(tvDates, "tvDates");
                            tvDates.setText(((checkInFormat + " - ") + checkOutFormat));
                            checkInDate = checkInOutDates.get(0);
                            checkOutDate = checkInOutDates.get((checkInOutDates.size() - 1));
                            // Copies the new range into every existing room so that no room keeps
                            // an old date.
                            for (RoomReservationModel room : BookARoom.this.rooms) {
                                room.checkInDate = checkInDate;
                                room.checkOutDate = checkOutDate;
                            }
                        }
                    });
                    datePickerDialog.show();
                    return;
                }
                case R.id.llNearbyContainer: {
                    Intent i = new Intent(BookARoom.this, Nearby.class);
                    DataCache cache = DataCache.getInstance();
                    if (cache != null) {
                        // Hands the current rooms list to the shared DataCache before the Nearby
                        // screen opens.
                        cache.hotels = rooms;
                    }
                    // 6000 is the request code answered in onActivityResult
                    startActivityForResult(i, 6000);
                    return;
                }
                case R.id.rlCitySelector: {
                    String title = getString(R.string.select_city);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.select_city)");
                    // Positions map straight to cityNames, so the picked index reads back the same
                    // name for the label and for cityCode.
                    ListDialog listDialog = new ListDialog(BookARoom.this, title, cityNames, 2, new OnListItemPickListener() {
                        @Override
                        public final void onListItemPicked(int pos) {
                            MHTextView tvCity = (MHTextView) BookARoom.this.findCachedView(ViewIds.tvCity);
                            Intrinsics.checkNotNullExpressionValue(tvCity, "tvCity");
                            tvCity.setText(cityNames.get(pos));
                            String selectedCity = cityNames.get(pos);
                            Intrinsics.checkNotNullExpressionValue(selectedCity, "cities[pos]");
                            cityCode = selectedCity;
                            // Picking a city drops any earlier hotel choice, leaving the search
                            // city-wide.
                            hasSelectedHotel = false;
                        }
                    });
                    listDialog.show();
                    return;
                }
                case R.id.tvFilterHotelFeature: {
                    DialogHelper.createNoticeDialog(BookARoom.this, true, getString(R.string.oops), getString(R.string.available_soon), getString(R.string.ok), null).show();
                    return;
                }
                case R.id.vOverlay: {
                    // Tapping the overlay hides the keyboard and takes focus off the search field.
                    ThemeUtils.hideKeyboard(BookARoom.this);
                    MHEditText etSearch = (MHEditText) BookARoom.this.findCachedView(ViewIds.etSearch);
                    etSearch.clearFocus();
                    return;
                }
                case R.id.ivRoomOneAdultSub: {
                    // Each room keeps at least one adult; pressing minus at 1 does nothing and
                    // skips the refresh.
                    if ((rooms.get(0).numberOfAdults > 1)) {
                        RoomReservationModel room = rooms.get(0);
                        room.numberOfAdults--;
                        rooms.get(0).numberOfAdults = room.numberOfAdults;
                        updateRoomCounts();
                    }
                    return;
                }
                case R.id.ivRoomOneAdultAdd: {
                    // Adults have no upper bound here; rooms.get(0) is always valid because the
                    // list never drops below one room.
                    RoomReservationModel room = rooms.get(0);
                    room.numberOfAdults++;
                    rooms.get(0).numberOfAdults = room.numberOfAdults;
                    updateRoomCounts();
                    return;
                }
                case R.id.ivRoomTwoAdultSub: {
                    // rooms.get(1) needs at least two rooms; room two's counters are shown only
                    // when the list has two or three entries.
                    if ((rooms.get(1).numberOfAdults > 1)) {
                        RoomReservationModel room = rooms.get(1);
                        room.numberOfAdults--;
                        rooms.get(1).numberOfAdults = room.numberOfAdults;
                        updateRoomCounts();
                    }
                    return;
                }
                // Needs a second room, as with the minus button above.
                case R.id.ivRoomTwoAdultAdd: {
                    RoomReservationModel room = rooms.get(1);
                    room.numberOfAdults++;
                    rooms.get(1).numberOfAdults = room.numberOfAdults;
                    updateRoomCounts();
                    return;
                }
                case R.id.ivRoomThreeAdultSub: {
                    // rooms.get(2) needs three rooms; row three is shown only when the list has
                    // three entries.
                    if ((rooms.get(2).numberOfAdults > 1)) {
                        RoomReservationModel room = rooms.get(2);
                        room.numberOfAdults--;
                        rooms.get(2).numberOfAdults = room.numberOfAdults;
                        updateRoomCounts();
                    }
                    return;
                }
                // Needs a third room, as with the minus button above.
                case R.id.ivRoomThreeAdultAdd: {
                    RoomReservationModel room = rooms.get(2);
                    room.numberOfAdults++;
                    rooms.get(2).numberOfAdults = room.numberOfAdults;
                    updateRoomCounts();
                    return;
                }
                case R.id.ivRoomOneChildSub: {
                    // Children may go to zero but not below, unlike adults.
                    if ((rooms.get(0).numberOfChildren > 0)) {
                        RoomReservationModel room = rooms.get(0);
                        room.numberOfChildren--;
                        rooms.get(0).numberOfChildren = room.numberOfChildren;
                        updateRoomCounts();
                    }
                    return;
                }
                // No upper bound on children per room.
                case R.id.ivRoomOneChildAdd: {
                    RoomReservationModel room = rooms.get(0);
                    room.numberOfChildren++;
                    rooms.get(0).numberOfChildren = room.numberOfChildren;
                    updateRoomCounts();
                    return;
                }
                case R.id.ivRoomTwoChildSub: {
                    // Needs a second room; children in room two stop at zero.
                    if ((rooms.get(1).numberOfChildren > 0)) {
                        RoomReservationModel room = rooms.get(1);
                        room.numberOfChildren--;
                        rooms.get(1).numberOfChildren = room.numberOfChildren;
                        updateRoomCounts();
                    }
                    return;
                }
                // Needs a second room; no upper bound.
                case R.id.ivRoomTwoChildAdd: {
                    RoomReservationModel room = rooms.get(1);
                    room.numberOfChildren++;
                    rooms.get(1).numberOfChildren = room.numberOfChildren;
                    updateRoomCounts();
                    return;
                }
                case R.id.ivRoomThreeChildSub: {
                    // Needs a third room; children in room three stop at zero.
                    if ((rooms.get(2).numberOfChildren > 0)) {
                        RoomReservationModel room = rooms.get(2);
                        room.numberOfChildren--;
                        rooms.get(2).numberOfChildren = room.numberOfChildren;
                        updateRoomCounts();
                    }
                    return;
                }
                // Needs a third room; no upper bound.
                case R.id.ivRoomThreeChildAdd: {
                    RoomReservationModel room = rooms.get(2);
                    room.numberOfChildren++;
                    rooms.get(2).numberOfChildren = room.numberOfChildren;
                    updateRoomCounts();
                    return;
                }
                case R.id.ivRoomSub: {
                    // Always removes the last room and never the only one. With three rooms, one
                    // press leaves rooms one and two, and the refresh then hides row three.
                    if ((rooms.size() > 1)) {
                        rooms.remove((rooms.size() - 1));
                    }
                    updateRoomCounts();
                    updateRoomVisibility();
                    return;
                }
                // Clicks on unlisted ids are ignored.
                default:
                    return;
            }
            // Reached only through the break of the add-room case; the other cases return before
            // this point.
            updateRoomCounts();
            updateRoomVisibility();
        }
    };

    /**
     * Collects hotel ids as a JSON array, either for receiver.cityCode or, when that is empty, for
     * every hotel in wla_hotels.
     */
    public static final JSONArray getHotelsJsonForCity(BookARoom receiver) {
        JSONArray cityHotelsJson = new JSONArray();
        String city = receiver.cityCode;
        // HotelApp.helper must be set before this runs; the check throws if it is null.
        SQLiteOpenHelper openHelper = HotelApp.helper;
        Intrinsics.checkNotNull(openHelper);
        SQLiteDatabase dbHelper = openHelper.getReadableDatabase();
        Cursor cursor;
        if (TextUtils.isEmpty(city)) {
            cursor = dbHelper.rawQuery("SELECT * FROM wla_hotels", null);
            Intrinsics.checkNotNullParameter(String.format("query: %s", "SELECT * FROM wla_hotels"), "message");
        } else {
            // The city goes in as a bound selection argument, not as spliced SQL text.
            cursor = dbHelper.rawQuery(String.format("%s WHERE %s = ?", "SELECT * FROM wla_hotels", "city"), new String[]{city});
            Intrinsics.checkNotNullParameter(String.format("query: %s WHERE %s = \"%s\"", "SELECT * FROM wla_hotels", "city", city), "message");
        }

        ArrayList<HotelModel> cityHotels = null;
        if (cursor != null) {
            cityHotels = new ArrayList<>();
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // adds nothing.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                HotelModel record = new HotelModel(cursor);
                cityHotels.add(record);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // The list is null only when rawQuery gave no cursor; the check then throws instead of
        // returning an empty array.
        Intrinsics.checkNotNullExpressionValue(cityHotels, "dBHelper!!.getHotelByCity(city)");
        // Each row contributes its hotelId in cursor order, so two matching rows give a
        // two-element array. No rows give an empty array.
        if (cityHotels.size() > 0) {
            int size = cityHotels.size();
            for(int i = 0; i < size; i++) {
                cityHotelsJson.put(cityHotels.get(i).hotelId);
            }
        }
        return cityHotelsJson;
    }

    /**
     * Sends the availability search as a JSON POST. The success and error listeners both receive
     * the activity, so they can act on its state when the reply arrives.
     */
    public static final void requestAvailability(BookARoom receiver) {
        Request<?> request = new BookingRequest(receiver, "application/json; charset=UTF-8", Request.Method.POST, "https://apps.example/travelClick/shop/getCityAvailabilityMultipleRooms", new AvailabilityListener<>(receiver), new AvailabilityErrorListener(receiver));
        // Volley retry policy: a 15000 ms timeout, one retry, and a backoff multiplier of 1.0, so
        // the retry keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        // The wait dialog opens before the request is queued; closing it is left to the reply
        // listeners.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.show(receiver, receiver.getString(R.string.please_wait), false);
        }

        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            // Queued under a fixed tag string, which lets requests of this kind be found by that
            // tag in the request manager.
            requestManager.add(receiver, request, false, "TAG_TRAVEL_CLICK_MULTIPLE_AVAILABILITY", "10143");
        }
    }

    /**
     * Writes the number of rooms and each visible room's adult and child counts into the counter
     * labels. It covers only sizes one, two and three; any other size updates only the room total.
     */
    public final void updateRoomCounts() {
        MHTextView tvRoomCount = (MHTextView) this.findCachedView(ViewIds.tvRoomCount);
        Intrinsics.checkNotNullExpressionValue(tvRoomCount, "tvRoomCount");
        tvRoomCount.setText(String.valueOf(this.rooms.size()));
        MHTextView tvRoomOneAdultsCount;
        // With one room, only room one's labels are refreshed; labels of hidden rows keep their
        // old text.
        if ((this.rooms.size() == 1)) {
            tvRoomOneAdultsCount = (MHTextView) this.findCachedView(ViewIds.tvRoomOneAdultCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomOneAdultsCount, "tvRoomOneAdultCount");
            tvRoomOneAdultsCount.setText(String.valueOf(this.rooms.get(0).numberOfAdults));
            MHTextView tvRoomOneChildCount = (MHTextView) this.findCachedView(ViewIds.tvRoomOneChildCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomOneChildCount, "tvRoomOneChildCount");
            tvRoomOneChildCount.setText(String.valueOf(this.rooms.get(0).numberOfChildren));
        }

        // With two rooms, rows one and two are rewritten, because either may have changed since
        // the last refresh.
        if ((this.rooms.size() == 2)) {
            tvRoomOneAdultsCount = (MHTextView) this.findCachedView(ViewIds.tvRoomOneAdultCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomOneAdultsCount, "tvRoomOneAdultCount");
            tvRoomOneAdultsCount.setText(String.valueOf(this.rooms.get(0).numberOfAdults));
            MHTextView tvRoomTwoAdultsCount = (MHTextView) this.findCachedView(ViewIds.tvRoomTwoAdultCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomTwoAdultsCount, "tvRoomTwoAdultCount");
            tvRoomTwoAdultsCount.setText(String.valueOf(this.rooms.get(1).numberOfAdults));
            MHTextView tvRoomOneChildCount = (MHTextView) this.findCachedView(ViewIds.tvRoomOneChildCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomOneChildCount, "tvRoomOneChildCount");
            tvRoomOneChildCount.setText(String.valueOf(this.rooms.get(0).numberOfChildren));
            MHTextView tvRoomTwoChildrenCount = (MHTextView) this.findCachedView(ViewIds.tvRoomTwoChildCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomTwoChildrenCount, "tvRoomTwoChildCount");
            tvRoomTwoChildrenCount.setText(String.valueOf(this.rooms.get(1).numberOfChildren));
        }

        // With three rooms, all six counter labels are rewritten from rooms indexes 0 to 2.
        if ((this.rooms.size() == 3)) {
            tvRoomOneAdultsCount = (MHTextView) this.findCachedView(ViewIds.tvRoomOneAdultCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomOneAdultsCount, "tvRoomOneAdultCount");
            tvRoomOneAdultsCount.setText(String.valueOf(this.rooms.get(0).numberOfAdults));
            MHTextView tvRoomTwoAdultsCount = (MHTextView) this.findCachedView(ViewIds.tvRoomTwoAdultCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomTwoAdultsCount, "tvRoomTwoAdultCount");
            tvRoomTwoAdultsCount.setText(String.valueOf(this.rooms.get(1).numberOfAdults));
            MHTextView tvRoomThreeAdultsCount = (MHTextView) this.findCachedView(ViewIds.tvRoomThreeAdultCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomThreeAdultsCount, "tvRoomThreeAdultCount");
            tvRoomThreeAdultsCount.setText(String.valueOf(this.rooms.get(2).numberOfAdults));
            MHTextView tvRoomOneChildCount = (MHTextView) this.findCachedView(ViewIds.tvRoomOneChildCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomOneChildCount, "tvRoomOneChildCount");
            tvRoomOneChildCount.setText(String.valueOf(this.rooms.get(0).numberOfChildren));
            MHTextView tvRoomTwoChildrenCount = (MHTextView) this.findCachedView(ViewIds.tvRoomTwoChildCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomTwoChildrenCount, "tvRoomTwoChildCount");
            tvRoomTwoChildrenCount.setText(String.valueOf(this.rooms.get(1).numberOfChildren));
            MHTextView tvRoomThreeChildCount = (MHTextView) this.findCachedView(ViewIds.tvRoomThreeChildCount);
            Intrinsics.checkNotNullExpressionValue(tvRoomThreeChildCount, "tvRoomThreeChildCount");
            tvRoomThreeChildCount.setText(String.valueOf(this.rooms.get(2).numberOfChildren));
        }

    }

    /**
     * Shows one adult and one child counter row per room. It first resets to row one only, then
     * reveals rows two and three according to rooms.size().
     */
    public final void updateRoomVisibility() {
        // roomCount is synced here before the size check further down reads it.
        this.roomCount = this.rooms.size();
        MHLinearLayout llAdultsOneCounterContainer = (MHLinearLayout) this.findCachedView(ViewIds.llAdultsOneCounterContainer);
        Intrinsics.checkNotNullExpressionValue(llAdultsOneCounterContainer, "llAdultsOneCounterContainer");
        // The reset puts the views in a known state, so a row hidden after a room is removed does
        // not stay visible.
        llAdultsOneCounterContainer.setVisibility(View.VISIBLE);
        MHLinearLayout llAdultsTwoCounterContainer = (MHLinearLayout) this.findCachedView(ViewIds.llAdultsTwoCounterContainer);
        Intrinsics.checkNotNullExpressionValue(llAdultsTwoCounterContainer, "llAdultsTwoCounterContainer");
        llAdultsTwoCounterContainer.setVisibility(View.GONE);
        MHLinearLayout llAdultsThreeCounterContainer = (MHLinearLayout) this.findCachedView(ViewIds.llAdultsThreeCounterContainer);
        Intrinsics.checkNotNullExpressionValue(llAdultsThreeCounterContainer, "llAdultsThreeCounterContainer");
        llAdultsThreeCounterContainer.setVisibility(View.GONE);
        MHLinearLayout llChildrenOneCounterContainer = (MHLinearLayout) this.findCachedView(ViewIds.llChildrenOneCounterContainer);
        Intrinsics.checkNotNullExpressionValue(llChildrenOneCounterContainer, "llChildrenOneCounterContainer");
        llChildrenOneCounterContainer.setVisibility(View.VISIBLE);
        MHLinearLayout llChildrenTwoCounterContainer = (MHLinearLayout) this.findCachedView(ViewIds.llChildrenTwoCounterContainer);
        Intrinsics.checkNotNullExpressionValue(llChildrenTwoCounterContainer, "llChildrenTwoCounterContainer");
        llChildrenTwoCounterContainer.setVisibility(View.GONE);
        MHLinearLayout llChildrenThreeCounterContainer = (MHLinearLayout) this.findCachedView(ViewIds.llChildrenThreeCounterContainer);
        Intrinsics.checkNotNullExpressionValue(llChildrenThreeCounterContainer, "llChildrenThreeCounterContainer");
        llChildrenThreeCounterContainer.setVisibility(View.GONE);

        MHLinearLayout llAdultsTwoCounterContainer_;
        // Three rooms reveal rows two and three; two rooms reveal only row two.
        if ((this.rooms.size() == 3)) {
            llAdultsTwoCounterContainer_ = (MHLinearLayout) this.findCachedView(ViewIds.llAdultsTwoCounterContainer);
            Intrinsics.checkNotNullExpressionValue(llAdultsTwoCounterContainer_, "llAdultsTwoCounterContainer");
            llAdultsTwoCounterContainer_.setVisibility(View.VISIBLE);
            MHLinearLayout llAdultsThreeCounterContainer_ = (MHLinearLayout) this.findCachedView(ViewIds.llAdultsThreeCounterContainer);
            Intrinsics.checkNotNullExpressionValue(llAdultsThreeCounterContainer_, "llAdultsThreeCounterContainer");
            llAdultsThreeCounterContainer_.setVisibility(View.VISIBLE);
            MHLinearLayout llChildrenTwoCounterContainer_ = (MHLinearLayout) this.findCachedView(ViewIds.llChildrenTwoCounterContainer);
            Intrinsics.checkNotNullExpressionValue(llChildrenTwoCounterContainer_, "llChildrenTwoCounterContainer");
            llChildrenTwoCounterContainer_.setVisibility(View.VISIBLE);
            MHLinearLayout llChildrenThreeCounterContainer_ = (MHLinearLayout) this.findCachedView(ViewIds.llChildrenThreeCounterContainer);
            Intrinsics.checkNotNullExpressionValue(llChildrenThreeCounterContainer_, "llChildrenThreeCounterContainer");
            llChildrenThreeCounterContainer_.setVisibility(View.VISIBLE);
        } else if ((this.rooms.size() == 2)) {
            llAdultsTwoCounterContainer_ = (MHLinearLayout) this.findCachedView(ViewIds.llAdultsTwoCounterContainer);
            Intrinsics.checkNotNullExpressionValue(llAdultsTwoCounterContainer_, "llAdultsTwoCounterContainer");
            llAdultsTwoCounterContainer_.setVisibility(View.VISIBLE);
            MHLinearLayout llChildrenTwoCounterContainer_ = (MHLinearLayout) this.findCachedView(ViewIds.llChildrenTwoCounterContainer);
            Intrinsics.checkNotNullExpressionValue(llChildrenTwoCounterContainer_, "llChildrenTwoCounterContainer");
            llChildrenTwoCounterContainer_.setVisibility(View.VISIBLE);
        }

        // keeps the room list at the recorded room count
        int initialRoomCount = this.roomCount;
        if ((this.rooms.size() > initialRoomCount)) {
            for(int i = (this.rooms.size() - 1); i >= initialRoomCount; i--)
                this.rooms.remove(i);
        }
        if ((this.rooms.size() < initialRoomCount)) {
            this.rooms.add(new RoomReservationModel(0, 0, this.checkInDate, this.checkOutDate, null, null, null, null, null, null, false, null, 4083));
        }
    }

    /**
     * Receives the hotel chosen on the Nearby screen started with request code 6000.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the current selection unchanged.
        if(requestCode == 6000 && resultCode == RESULT_OK) {
            HotelModel hotel = null;
            if(data != null) {
                // chosenHotel is the extra read here; when it is missing, hotel stays null and
                // nothing changes.
                hotel = (HotelModel) data.getParcelableExtra("chosenHotel");
            }
            if (hotel != null) {
                // The hotel's name replaces the city label, and its city becomes cityCode, so Find
                // can proceed without the city picker.
                selectedHotel = hotel;
                hasSelectedHotel = true;
                MHTextView tvCity = (MHTextView) findCachedView(ViewIds.tvCity);
                Intrinsics.checkNotNullExpressionValue(tvCity, "tvCity");
                Intrinsics.checkNotNull(selectedHotel);
                tvCity.setText(selectedHotel.hotelName);
                Intrinsics.checkNotNull(selectedHotel);
                cityCode = selectedHotel.city;
            }
        }
    }

    /**
     * Builds the screen in a fixed order: layout, dates, first room, list, listeners, cities,
     * counters. Then come the optional modify-booking setup and preselected-hotel extras, each
     * able to override earlier values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.book_a_room);
        RelativeLayout rlCitySelector;
        // A modifyBooking extra switches the screen into edit mode; the booking's parcelable is
        // read once and kept for the setup further down.
        if ((getIntent() != null) && (getIntent().getExtras() != null) && getIntent().getExtras().containsKey("modifyBooking")) {
                this.isModifyingBooking = true;
                this.bookingToModify = (BookingModel) getIntent().getExtras().getParcelable("modifyBooking");
        }


        // On a new activity both dates are null, so check-in defaults to now and check-out to one
        // day later.
        if ((this.checkInDate == null) && (this.checkOutDate == null)) {
            String checkInFormat;
            String checkOutFormat;
            Calendar c = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(c, "c");
            Date d = c.getTime();
            this.checkInDate = d;
            // Each end is shown through the cid_cod_date resource as weekday, day of month and
            // short month.
            checkInFormat = getString(R.string.cid_cod_date, ThemeUtils.formatDate(c.getTime(), "EEE"), ThemeUtils.formatDate(c.getTime(), "dd"), ThemeUtils.formatDate(c.getTime(), "MMM"));
            Intrinsics.checkNotNullExpressionValue(checkInFormat, "getString(R.string.cid_c\u2026stants.DATE_SHORT_MONTH))");
            // field 5 is Calendar.DATE: check-out defaults to the next day
            c.add(5, 1);
            d = c.getTime();
            this.checkOutDate = d;
            checkOutFormat = getString(R.string.cid_cod_date, ThemeUtils.formatDate(c.getTime(), "EEE"), ThemeUtils.formatDate(c.getTime(), "dd"), ThemeUtils.formatDate(c.getTime(), "MMM"));
            Intrinsics.checkNotNullExpressionValue(checkOutFormat, "getString(R.string.cid_c\u2026stants.DATE_SHORT_MONTH))");
            MHTextView tvDates = (MHTextView) this.findCachedView(ViewIds.tvDates);
            Intrinsics.checkNotNullExpressionValue(tvDates, "tvDates");
            // The label takes the form check-in, then " - ", then check-out.
            tvDates.setText((checkInFormat + " - ") + checkOutFormat);
        } else {
            // This branch formats the date fields as they already stand.
            String checkInFormat = this.getString(R.string.cid_cod_date, ThemeUtils.formatDate(this.checkInDate, "EEE"), ThemeUtils.formatDate(this.checkInDate, "dd"), ThemeUtils.formatDate(this.checkInDate, "MMM"));
            Intrinsics.checkNotNullExpressionValue(checkInFormat, "getString(R.string.cid_c\u2026stants.DATE_SHORT_MONTH))");
            String checkOutFormat = this.getString(R.string.cid_cod_date, ThemeUtils.formatDate(this.checkOutDate, "EEE"), ThemeUtils.formatDate(this.checkOutDate, "dd"), ThemeUtils.formatDate(this.checkOutDate, "MMM"));
            Intrinsics.checkNotNullExpressionValue(checkOutFormat, "getString(R.string.cid_c\u2026stants.DATE_SHORT_MONTH))");
            MHTextView tvDates = (MHTextView) this.findCachedView(ViewIds.tvDates);
            Intrinsics.checkNotNullExpressionValue(tvDates, "tvDates");
            tvDates.setText((checkInFormat + " - ") + checkOutFormat);
        }

        // The first room must exist before updateRoomCounts and updateRoomVisibility run and
        // before the edit path calls first(rooms); it takes the dates set just above.
        this.rooms.add(new RoomReservationModel(0, 0, this.checkInDate, this.checkOutDate, null, null, null, null, null, null, false, null, 4083));
        // The adapter shares the hotels list, so changes made to that list are what the adapter
        // has to show.
        this.hotelAdapter = new HotelSearchAdapter(this.hotels, this, new BookARoomHotelSelectedListener(this));
        RecyclerView rvHotels = (RecyclerView) this.findCachedView(ViewIds.rvHotels);
        Intrinsics.checkNotNullExpressionValue(rvHotels, "rvHotels");
        // Vertical, not reversed; the divider below uses orientation 1, which is vertical.
        rvHotels.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView hotelList = (RecyclerView) this.findCachedView(ViewIds.rvHotels);
        RecyclerView hotelListForContext = (RecyclerView) this.findCachedView(ViewIds.rvHotels);
        Intrinsics.checkNotNullExpressionValue(hotelListForContext, "rvHotels");
        Context listContext = hotelListForContext.getContext();
        hotelList.addItemDecoration((new DividerItemDecoration(listContext, 1)));
        RecyclerView hotelListForAdapter = (RecyclerView) this.findCachedView(ViewIds.rvHotels);
        Intrinsics.checkNotNullExpressionValue(hotelListForAdapter, "rvHotels");
        hotelListForAdapter.setAdapter(this.hotelAdapter);
        ((MHButton) this.findCachedView(ViewIds.btnFind)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivBack)).setOnClickListener(this.clickListener);
        ((MHLinearLayout) this.findCachedView(ViewIds.llNearbyContainer)).setOnClickListener(this.clickListener);
        ((MHLinearLayout) this.findCachedView(ViewIds.llDates)).setOnClickListener(this.clickListener);
        ((MHRelativeLayout) this.findCachedView(ViewIds.rlCitySelector)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomAdd)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomSub)).setOnClickListener(this.clickListener);
        ((MHTextView) this.findCachedView(ViewIds.tvFilterHotelFeature)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomOneAdultAdd)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomOneAdultSub)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomTwoAdultAdd)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomTwoAdultSub)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomThreeAdultAdd)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomThreeAdultSub)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomOneChildAdd)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomOneChildSub)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomTwoChildAdd)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomTwoChildSub)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomThreeChildAdd)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivRoomThreeChildSub)).setOnClickListener(this.clickListener);
        // The overlay is used as a plain View, so no widget cast is needed.
        this.findCachedView(ViewIds.vOverlay).setOnClickListener(this.clickListener);
        ((MHEditText) this.findCachedView(ViewIds.etSearch)).setOnFocusChangeListener(new SearchFocusListener(this));
        ((MHEditText) this.findCachedView(ViewIds.etSearch)).addTextChangedListener(new HotelSearchTextWatcher(this));
        // Cleared first so that the cursor fill below leaves exactly one entry per city row with a
        // name.
        this.cityNames.clear();
        SQLiteOpenHelper openHelper = HotelApp.helper;
        Intrinsics.checkNotNull(openHelper);
        SQLiteDatabase readableDatabase = openHelper.getReadableDatabase();
        ArrayList<CityModel> records = null;
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM wla_cities", null);
        if (cursor != null) {
            records = new ArrayList<>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                CityModel record = new CityModel(cursor);
                records.add(record);
                cursor.moveToNext();
            }
            cursor.close();
        }

        // As with the hotel query, this throws only when rawQuery returned no cursor.
        Intrinsics.checkNotNullExpressionValue(records, "dBHelper!!.cities");
        int cityCount = records.size();

        CityModel city;
        int i = 0;
        while (i < cityCount) {
            city = records.get(i);
            String cityName = city.name;
            // Cities with a null name are left out, so picker positions can differ from cursor row
            // positions.
            if (cityName != null) {
                this.cityNames.add(cityName);
            }
            i++;
        }
        // Runs once at least one room exists, drawing one room with its starting counts.
        updateRoomCounts();
        updateRoomVisibility();

        Bundle bundle = new Bundle();
        bundle.putString("content_type", "RoomBooking");
        // Logs one bar_availability event with content_type RoomBooking each time the screen is
        // created.
        AnalyticsLoggerKt.logEvent("bar_availability", bundle);

        // Edit mode preloads the booking's hotel, dates and guest counts into room one and locks
        // the controls that would change its location or room count. Each failure shows a notice
        // that closes the screen on dismiss.
        if ((this.isModifyingBooking)) {
            if ((bookingToModify != null)) {
                Intrinsics.checkNotNull(bookingToModify);
                // Looks up the booking's partner hotel; only the first match is used. A hit fixes
                // the label and cityCode and disables the city picker.
                if ((selectedHotel = CollectionsKt.firstOrNull(DatabaseQueriesKt.getHotels(bookingToModify.partnerHotelId))) != null) {
                    MHTextView tvCity = (MHTextView) this.findCachedView(ViewIds.tvCity);
                    Intrinsics.checkNotNullExpressionValue(tvCity, "tvCity");
                    Intrinsics.checkNotNull(this.selectedHotel);
                    tvCity.setText(this.selectedHotel.hotelName);
                    Intrinsics.checkNotNull(this.selectedHotel);
                    this.cityCode = this.selectedHotel.city;
                    rlCitySelector = (MHRelativeLayout) this.findCachedView(ViewIds.rlCitySelector);
                    Intrinsics.checkNotNullExpressionValue(rlCitySelector, "rlCitySelector");
                    rlCitySelector.setEnabled(false);
                } else {
                    // No matching hotel: the notice closes the screen on dismiss, but the setup
                    // below still runs meanwhile.
                    DialogHelper.createNoticeDialog(this, true, this.getString(R.string.oops), this.getString(R.string.error_edit_booking), this.getString(R.string.ok).toUpperCase(Locale.ENGLISH), new BookARoomFinisher(0, this)).show();
                }

                // Search, Nearby and both room count buttons are disabled, so the edit keeps a
                // single room and its hotel.
                EditText etSearch = (MHEditText) this.findCachedView(ViewIds.etSearch);
                Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
                etSearch.setEnabled(false);
                LinearLayout llNearbyContainer = (MHLinearLayout) this.findCachedView(ViewIds.llNearbyContainer);
                Intrinsics.checkNotNullExpressionValue(llNearbyContainer, "llNearbyContainer");
                llNearbyContainer.setEnabled(false);
                ImageView ivRoomSub = (MHImageView) this.findCachedView(ViewIds.ivRoomSub);
                Intrinsics.checkNotNullExpressionValue(ivRoomSub, "ivRoomSub");
                ivRoomSub.setEnabled(false);
                ImageView ivRoomAdd = (MHImageView) this.findCachedView(ViewIds.ivRoomAdd);
                Intrinsics.checkNotNullExpressionValue(ivRoomAdd, "ivRoomAdd");
                ivRoomAdd.setEnabled(false);
                Intrinsics.checkNotNull(this.bookingToModify);
                // Both dates must be non-blank text in yyyy-MM-dd form; blank text goes straight
                // to the notice at the else branch.
                if (!StringsKt.isBlank(this.bookingToModify.checkInDate) && !StringsKt.isBlank(this.bookingToModify.checkOutDate)) {
                    String checkInText = this.bookingToModify.checkInDate;
                    Date parsedCheckIn = null;
                    try {
                        // A parse failure leaves parsedCheckIn null, which sends the flow to the
                        // notice below.
                        parsedCheckIn = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(checkInText);
                    } catch (Exception parseError) {
                        // an unparseable date stays null
                    }
                    this.checkInDate = parsedCheckIn;

                    String checkOutText = this.bookingToModify.checkOutDate;
                    Date parsedCheckOut = null;
                    try {
                        parsedCheckOut = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(checkOutText);
                    } catch (Exception parseError) {
                        // an unparseable date stays null
                    }
                    this.checkOutDate = parsedCheckOut;
                    // Both dates parsed: the label shows them, and room one takes them. If either
                    // failed, a notice closes the screen.
                    if ((this.checkInDate != null) && (this.checkOutDate != null)) {
                        String checkInFormat = this.getString(R.string.cid_cod_date, ThemeUtils.formatDate(this.checkInDate, "EEE"), ThemeUtils.formatDate(this.checkInDate, "dd"), ThemeUtils.formatDate(this.checkInDate, "MMM"));
                        Intrinsics.checkNotNullExpressionValue(checkInFormat, "getString(R.string.cid_c\u2026stants.DATE_SHORT_MONTH))");
                        String checkOutFormat = this.getString(R.string.cid_cod_date, ThemeUtils.formatDate(this.checkOutDate, "EEE"), ThemeUtils.formatDate(this.checkOutDate, "dd"), ThemeUtils.formatDate(this.checkOutDate, "MMM"));
                        Intrinsics.checkNotNullExpressionValue(checkOutFormat, "getString(R.string.cid_c\u2026stants.DATE_SHORT_MONTH))");
                        MHTextView tvDates = (MHTextView) this.findCachedView(ViewIds.tvDates);
                        Intrinsics.checkNotNullExpressionValue(tvDates, "tvDates");
                        tvDates.setText((checkInFormat + " - ") + checkOutFormat);
                        ((RoomReservationModel) CollectionsKt.first(this.rooms)).checkInDate = this.checkInDate;
                        ((RoomReservationModel) CollectionsKt.first(this.rooms)).checkOutDate = this.checkOutDate;
                    } else {
                        DialogHelper.createNoticeDialog(this, true, this.getString(R.string.oops), this.getString(R.string.error_edit_booking), this.getString(R.string.ok).toUpperCase(Locale.ENGLISH), new BookARoomFinisher(1, this)).show();
                    }
                } else {
                    DialogHelper.createNoticeDialog(this, true, this.getString(R.string.oops), this.getString(R.string.error_edit_booking), this.getString(R.string.ok).toUpperCase(Locale.ENGLISH), new BookARoomFinisher(2, this)).show();
                }

                Intrinsics.checkNotNull(this.bookingToModify);
                // Needs at least one adult and a non-negative child count, the same limits the
                // counter buttons keep.
                if ((this.bookingToModify.numberOfAdults > 0) && (this.bookingToModify.numberOfChildren >= 0)) {
                    MHTextView tvRoomOneAdultCount = (MHTextView) this.findCachedView(ViewIds.tvRoomOneAdultCount);
                    Intrinsics.checkNotNullExpressionValue(tvRoomOneAdultCount, "tvRoomOneAdultCount");
                    Intrinsics.checkNotNull(this.bookingToModify);
                    tvRoomOneAdultCount.setText(String.valueOf(this.bookingToModify.numberOfAdults));
                    MHTextView tvRoomOneChildCount = (MHTextView) this.findCachedView(ViewIds.tvRoomOneChildCount);
                    Intrinsics.checkNotNullExpressionValue(tvRoomOneChildCount, "tvRoomOneChildCount");
                    Intrinsics.checkNotNull(this.bookingToModify);
                    tvRoomOneChildCount.setText(String.valueOf(this.bookingToModify.numberOfChildren));
                    ((RoomReservationModel) CollectionsKt.first(this.rooms)).numberOfAdults = this.bookingToModify.numberOfAdults;
                    ((RoomReservationModel) CollectionsKt.first(this.rooms)).numberOfChildren = this.bookingToModify.numberOfChildren;
                } else {
                    DialogHelper.createNoticeDialog(this, true, this.getString(R.string.oops), this.getString(R.string.error_edit_booking), this.getString(R.string.ok).toUpperCase(Locale.ENGLISH), new BookARoomFinisher(3, this)).show();
                }

                // first(rooms) cannot fail here, since onCreate added a room before this point.
                RoomReservationModel firstRoom = (RoomReservationModel) CollectionsKt.first(this.rooms);
                Intrinsics.checkNotNull(this.bookingToModify);
                String posSource = this.bookingToModify.posSource;
                // Throws if the booking's posSource is null, before room one is changed.
                Intrinsics.checkNotNullParameter(posSource, "<set-?>");
                firstRoom.posSource = posSource;
            } else {
                DialogHelper.createNoticeDialog(this, true, this.getString(R.string.oops), this.getString(R.string.error_edit_booking), this.getString(R.string.ok).toUpperCase(Locale.ENGLISH), new BookARoomFinisher(4, this)).show();
            }
        }

        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            // The code and hotel pair both preselects the hotel and fills the rate code field from
            // the code extra.
            if (this.getIntent().getExtras().containsKey("code") && this.getIntent().getExtras().containsKey("hotel")) {
                this.selectedHotel = (HotelModel) this.getIntent().getExtras().getParcelable("hotel");
                ((MHEditText) this.findCachedView(ViewIds.etRateCode)).setText(this.getIntent().getExtras().getString("code"));
                this.hasSelectedHotel = true;
                MHTextView tvCity = (MHTextView) this.findCachedView(ViewIds.tvCity);
                Intrinsics.checkNotNullExpressionValue(tvCity, "tvCity");
                Intrinsics.checkNotNull(this.selectedHotel);
                tvCity.setText(this.selectedHotel.hotelName);
                Intrinsics.checkNotNull(this.selectedHotel);
                this.cityCode = this.selectedHotel.city;
                Intrinsics.checkNotNullParameter("it should be here", "message");
            }

            // A hotel extra alone is enough here; when code is also present, this block runs again
            // with the same hotel, with the same result.
            if (this.getIntent().getExtras().containsKey("hotel")) {
                this.selectedHotel = (HotelModel) this.getIntent().getExtras().getParcelable("hotel");
                this.hasSelectedHotel = true;
                MHTextView tvCity = (MHTextView) this.findCachedView(ViewIds.tvCity);
                Intrinsics.checkNotNullExpressionValue(tvCity, "tvCity");
                Intrinsics.checkNotNull(this.selectedHotel);
                tvCity.setText(this.selectedHotel.hotelName);
                Intrinsics.checkNotNull(this.selectedHotel);
                this.cityCode = this.selectedHotel.city;
            }
        }
    }

    /**
     * Gives each room a fresh empty hotelStays list on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (RoomReservationModel room : this.rooms) {
            ArrayList<HotelStayModel> hotelStays = new ArrayList<>();
            Intrinsics.checkNotNullParameter(hotelStays, "<set-?>");
            room.hotelStays = hotelStays;
        }

    }

    /**
     * Returns the view with the given id, calling findViewById only the first time for each id. A
     * missing view is stored as null and looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
