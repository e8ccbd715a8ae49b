/*
 * Shows a summary of the reservation held in the shared DataCache, fills a booking form, and sends
 * that booking to the server. onCreate reads the cached room list and merges its totals into stay.
 * It checks that the first room names a stored hotel, room and rate, and logs an analytics event.
 * It then fills the hotel header, the dates, nights and guest counts, a room pager, the guest
 * fields and the card-type list. One click listener serves the back, home, card-type and book
 * views. The book button validates the form, then the first room's isEditing flag picks either a
 * PUT modify request or a POST multi-room request. Both requests go through the shared
 * RequestManager behind a loading dialog.
 */
package com.zalbevo.timehotels;

import app.booking.BookingResponseListener;
import app.booking.EditBookingErrorHandler;
import app.booking.FinishActivityCallback;
import app.booking.BookingErrorListener;
import app.booking.MultiRoomReservationRequest;
import app.booking.ReservationEditListener;
import app.booking.ModifyReservationRequest;
import app.booking.ViewIds;
import app.ui.adapters.RoomSummaryAdapter;
import app.dialog.DialogHelper;
import app.dialog.ListDialog;
import app.dialog.LoadingDialog;
import app.listener.OnListItemPickListener;
import app.model.HotelModel;
import app.model.UserProfile;
import app.booking.model.HotelStayModel;
import app.booking.model.ReservationDataModel;
import app.booking.model.RoomReservationModel;
import app.booking.model.TravelClickInfo;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.DataCache;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.zalbevo.timehotels.widgets.MHButton;
import com.zalbevo.timehotels.widgets.MHEditText;
import com.zalbevo.timehotels.widgets.MHImageView;
import com.zalbevo.timehotels.widgets.MHLinearLayout;
import com.zalbevo.timehotels.widgets.MHTabLayout;
import com.zalbevo.timehotels.widgets.MHTextView;
import com.zalbevo.timehotels.widgets.MHViewPager;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class RoomReservationSummary extends AppCompatActivity {
    /**
     * Taken from the DataCache in onCreate. The first element supplies the hotel id and the
     * isEditing flag that chooses between a new booking and a modification.
     */
    public ArrayList<RoomReservationModel> rooms;
    /**
     * Totals merged over every room by combineTotals; it supplies the check-in and check-out dates
     * and the adult and child counts shown on screen.
     */
    public ReservationDataModel stay;
    public HotelModel hotel;
    public RoomSummaryAdapter roomPagerAdapter;
    public UserProfile guestInfo;
    /**
     * Raw map from Integer view id to View, created on first use by findCachedView.
     */
    public HashMap viewCache;
    /**
     * Holds card names loaded in onCreate; the card-type dialog lists them, and the picked index
     * is read back from this same list.
     */
    public final ArrayList<String> cardTypes = new ArrayList<>();
    /**
     * Shared by the four views wired near the end of onCreate; it dispatches on the clicked view's
     * id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
            switch (it.getId()) {
                case R.id.btnBook:
                    // isFormValid shows its own error dialog when it fails, so a failed check
                    // sends nothing.
                    if (RoomReservationSummary.isFormValid(RoomReservationSummary.this)) {
                        // first throws on an empty list, so this relies on onCreate having seen at
                        // least one room.
                        if (kotlin.collections.CollectionsKt.first(RoomReservationSummary.this.rooms).isEditing) {
                            RoomReservationSummary.modifyBooking(RoomReservationSummary.this);
                        } else {
                            RoomReservationSummary.makeMultiRoomBooking(RoomReservationSummary.this);
                        }
                    }
                    break;
                case R.id.etCardType:
                    String title = RoomReservationSummary.this.getString(R.string.card_type);
                    ArrayList<String> cardTypes = RoomReservationSummary.this.cardTypes;
                    // The picked position indexes cardTypes, and that name is written into the
                    // card-type field.
                    ListDialog cardDialog = new ListDialog((Activity) RoomReservationSummary.this, title, cardTypes, 1, new OnListItemPickListener() {
                        @Override
                        public final void onListItemPicked(int it) {
                            ((MHEditText) RoomReservationSummary.this.findCachedView(ViewIds.etCardType)).setText(RoomReservationSummary.this.cardTypes.get(it));
                        }
                    });
                    cardDialog.show();
                    break;
                case R.id.ivBack:
                    RoomReservationSummary.this.finish();
                    break;
                case R.id.ivHome:
                    ThemeUtils.restartToMain(RoomReservationSummary.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call, because findViewById searches
        // this content view.
        this.setContentView(R.layout.room_reservation_summary);
        DataCache cache = DataCache.getInstance();
        // With no cache or no room list, an error notice is shown and onCreate returns before
        // rooms is touched; dismissing it goes through SummaryFinishCallback kind 0.
        if (cache == null || DataCache.getInstance().hotels == null) {
            String title = this.getString(R.string.oops);
            String message = this.getString(R.string.error_in_booking_process);
            String positiveLabel = this.getString(R.string.ok);
            Dialog errorDialog = DialogHelper.createNoticeDialog(this, true, title, message, positiveLabel.toUpperCase(Locale.ENGLISH), new SummaryFinishCallback(0, this));
            errorDialog.show();
            return;
        }

        cache = DataCache.getInstance();
        // This assigns the cache's own list reference, so later changes to these room objects are
        // seen through the cache too.
        this.rooms = cache != null ? cache.hotels : null;
        this.stay = RoomReservationModel.combineTotals(this.rooms);
        // The first room must carry a known hotel, a room and a rate
        if (this.rooms.get(0).selectedHotelStay == null || this.rooms.get(0).selectedHotelStay.hotelId == null || DatabaseQueriesKt.getHotels(this.rooms.get(0).selectedHotelStay.hotelId).isEmpty() || this.rooms.get(0).selectedRoom == null || this.rooms.get(0).selectedRate == null) {
            String title = this.getString(R.string.oops);
            String message = this.getString(R.string.error_in_booking_process);
            String positiveLabel = this.getString(R.string.ok);
            // Dismissing this notice finishes the activity through SummaryFinishCallback kind 1.
            Dialog errorDialog = DialogHelper.createNoticeDialog(this, true, title, message, positiveLabel.toUpperCase(Locale.ENGLISH), new SummaryFinishCallback(1, this));
            errorDialog.show();
            return;
        }

        // The earlier check made sure getHotels for this id is not empty, so get(0) has an entry.
        HotelStayModel hotelStay = this.rooms.get(0).selectedHotelStay;
        hotel = (HotelModel) DatabaseQueriesKt.getHotels(hotelStay != null ? hotelStay.hotelId : null).get(0);
        this.guestInfo = DatabaseQueriesKt.getUser();
        // Bundle for the analytics event: city, hotel name, joined room and rate labels, and a
        // fixed content type.
        Bundle bundle = new Bundle();
        bundle.putString("city", hotel != null ? hotel.city : null);
        bundle.putString("hotel", hotel != null ? hotel.hotelName : null);
        String roomStringTemp = "";
        String rateStringTemp = "";
        int index = 0;
        // Builds "name - code" per room, joined by " | ". For example, rooms Deluxe/DLX and
        // Suite/STE give "Deluxe - DLX | Suite - STE". The separator depends only on the index, so
        // a second room with no selectedRoom gives "Deluxe - DLX | ".
        for (RoomReservationModel room : this.rooms) {
            if (index != 0) {
                roomStringTemp = roomStringTemp + " | ";
            }

            if (room.selectedRoom != null) {
                roomStringTemp = new StringBuilder(roomStringTemp).append(room.selectedRoom.roomName).append(" - ").append(room.selectedRoom.roomCode).toString();
            }

            ++index;
        }

        index = 0;
        // Same joining as the room labels, using each room's rate name and rate code.
        for (RoomReservationModel room : this.rooms) {
            if (index != 0) {
                rateStringTemp = rateStringTemp + " | ";
            }

            if (room.selectedRate != null) {
                rateStringTemp = new StringBuilder(rateStringTemp).append(room.selectedRate.rateName).append(" - ").append(room.selectedRate.rateCode).toString();
            }

            ++index;
        }

        bundle.putString("room", roomStringTemp);
        bundle.putString("rate", rateStringTemp);
        bundle.putString("content_type", "RoomBooking");
        AnalyticsLoggerKt.logEvent("bar_summary", bundle);
        // When the user profile or hotel is missing, a notice is shown; dismissing it runs
        // FinishActivityCallback.
        if (this.rooms == null || hotel == null || this.guestInfo == null) {
            String title = this.getString(R.string.oops);
            String message = this.getString(R.string.error_in_booking_process);
            String positiveLabel = this.getString(R.string.ok);
            Dialog errorDialog = DialogHelper.createNoticeDialog(this, true, title, message, positiveLabel.toUpperCase(Locale.ENGLISH), new FinishActivityCallback(this));
            errorDialog.show();
        }

        MHTextView textView = (MHTextView) this.findCachedView(ViewIds.tvHotelName);
        textView.setText((hotel != null ? hotel.hotelName : null));
        textView = (MHTextView) this.findCachedView(ViewIds.tvAddress);
        textView.setText((hotel != null ? hotel.address : null));
        textView = (MHTextView) this.findCachedView(ViewIds.tvPhone);
        textView.setText((hotel != null ? hotel.tel : null));
        MHLinearLayout ratingContainer = (MHLinearLayout) this.findCachedView(ViewIds.llRatingContainer);
        index = 0;
        // Walks the star views in the rating container in child order.
        Iterator<View> starIterator = androidx.core.view.ViewGroupKt.getChildren(ratingContainer).iterator();

        // Show one star view per hotel star
        while (starIterator.hasNext()) {
            View star = starIterator.next();
            // The stars string is parsed as an integer on each pass. With stars "3" and five
            // children, children 0 to 2 become visible and the rest keep their layout visibility.
            if (hotel != null && index + 1 <= Integer.parseInt(hotel.stars)) {
                star.setVisibility(View.VISIBLE);
            }
            ++index;
        }

        textView = (MHTextView) this.findCachedView(ViewIds.tvCID);
        // The same format string receives the weekday, the day of month and the short month of the
        // check-in date as three separate pieces.
        String text = this.getString(R.string.cid_cod_date, new Object[]{ThemeUtils.formatDate(this.stay != null ? this.stay.checkInDate : null, "EEE"), ThemeUtils.formatDate(this.stay != null ? this.stay.checkInDate : null, "dd"), ThemeUtils.formatDate(this.stay != null ? this.stay.checkInDate : null, "MMM")});
        textView.setText(text);
        textView = (MHTextView) this.findCachedView(ViewIds.tvCOD);
        text = this.getString(R.string.cid_cod_date, new Object[]{ThemeUtils.formatDate(this.stay != null ? this.stay.checkOutDate : null, "EEE"), ThemeUtils.formatDate(this.stay != null ? this.stay.checkOutDate : null, "dd"), ThemeUtils.formatDate(this.stay != null ? this.stay.checkOutDate : null, "MMM")});
        textView.setText(text);
        textView = (MHTextView) this.findCachedView(ViewIds.tvNights);
        Date inDate = this.stay != null ? this.stay.checkInDate : null;
        Date outDate = this.stay != null ? this.stay.checkOutDate : null;
        int nightsCount;
        if (inDate != null && outDate != null) {
            // Days, rounded to the nearest: a check-in at 10:00 and a check-out two days later at
            // 09:00 is 47 hours, shown as 2 nights.
            long difference = outDate.getTime() - inDate.getTime();
            nightsCount = (int) Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
        } else {
            // With either date missing, the nights label shows 0.
            nightsCount = 0;
        }

        String nights = this.getString(R.string.nights_count, new Object[]{nightsCount});
        textView.setText(nights);
        textView = (MHTextView) this.findCachedView(ViewIds.tvAdults);
        // When stay is null, null is passed as the format argument.
        text = this.getString(R.string.adults_count, new Object[]{this.stay != null ? Integer.valueOf(this.stay.numOfAdults) : null});
        textView.setText(text);
        textView = (MHTextView) this.findCachedView(ViewIds.tvChildren);
        text = this.getString(R.string.child_count, new Object[]{this.stay != null ? Integer.valueOf(this.stay.numOfChildren) : null});
        textView.setText(text);
        LinearLayout roomContainer = (MHLinearLayout) this.findCachedView(ViewIds.llRoomContainer);
        // Clips the room container's children to its outline shape.
        roomContainer.setClipToOutline(true);
        ArrayList<RoomReservationModel> roomList = this.rooms;
        this.roomPagerAdapter = new RoomSummaryAdapter(this, roomList);
        MHViewPager roomsPager = (MHViewPager) this.findCachedView(ViewIds.vpRooms);
        roomsPager.setAdapter(this.roomPagerAdapter);
        ((MHTabLayout) this.findCachedView(ViewIds.tlRooms)).setupWithViewPager((MHViewPager) this.findCachedView(ViewIds.vpRooms));
        PagerAdapter adapter = this.roomPagerAdapter;
        if (adapter != null) {
            // Refreshes the pager and tabs after both are attached to the adapter.
            adapter.notifyDataSetChanged();
        }

        // With one room, or none, the tab strip is hidden; only two or more rooms show tabs.
        if (this.rooms.size() <= 1) {
            HorizontalScrollView tabs = (MHTabLayout) this.findCachedView(ViewIds.tlRooms);
            tabs.setVisibility(View.GONE);
        }

        // Pre-fills the personal fields from the stored profile; the user can still edit them
        // before booking.
        if (this.guestInfo != null) {
            MHEditText field = (MHEditText) this.findCachedView(ViewIds.etTitle);
            field.setText(this.guestInfo.title);
            field = (MHEditText) this.findCachedView(ViewIds.etFirstName);
            field.setText(this.guestInfo.firstName);
            field = (MHEditText) this.findCachedView(ViewIds.etLastName);
            field.setText(this.guestInfo.lastName);
            field = (MHEditText) this.findCachedView(ViewIds.etEmail);
            field.setText(this.guestInfo.email);
            field = (MHEditText) this.findCachedView(ViewIds.etMobile);
            field.setText(this.guestInfo.tel);
        }

        ((MHImageView) this.findCachedView(ViewIds.ivBack)).setOnClickListener(this.clickListener);
        ((MHImageView) this.findCachedView(ViewIds.ivHome)).setOnClickListener(this.clickListener);
        ((MHButton) this.findCachedView(ViewIds.btnBook)).setOnClickListener(this.clickListener);
        ((MHEditText) this.findCachedView(ViewIds.etCardType)).setOnClickListener(this.clickListener);
        // The label matches the branch clickListener takes, since both read the first room's
        // isEditing.
        if (kotlin.collections.CollectionsKt.first(this.rooms).isEditing) {
            MHButton bookButton = (MHButton) this.findCachedView(ViewIds.btnBook);
            bookButton.setText(this.getString(R.string.modify));
        }

        // Clearing first keeps the names from piling up if the list is rebuilt.
        this.cardTypes.clear();
        JSONArray cardTypeArray;
        try {
            cardTypeArray = TravelClickInfo.buildCardTypes();
        } catch (JSONException exception) {
            // The JSONException is rethrown unchecked, so onCreate keeps its signature and the
            // error still ends the activity.
            throw sneakyThrow(exception);
        }
        int length = cardTypeArray.length();
        try {
            for (int i = 0; i < length; i++) {
                // Reads each object's "cardName" in array order; a missing key raises
                // JSONException, which is rethrown below.
                this.cardTypes.add(cardTypeArray.getJSONObject(i).getString("cardName"));
            }
        } catch (JSONException exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Looks each id up once and reuses the stored View. A lookup that returns null is stored as
     * null, so the next call for that id searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Checks the personal group first, then the payment group; the first failing group picks the
     * message. Card number only needs at least 16 characters. For example, a 15-character number
     * with valid personal fields gives the payment-info error. When both groups fail, only the
     * personal-info error shows.
     */
    public static final boolean isFormValid(RoomReservationSummary summary) {
        String title;
        String message;
        if (((MHEditText) summary.findCachedView(ViewIds.etTitle)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etTitle)).getText().length() == 0
                || ((MHEditText) summary.findCachedView(ViewIds.etFirstName)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etFirstName)).getText().length() == 0
                || ((MHEditText) summary.findCachedView(ViewIds.etLastName)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etLastName)).getText().length() == 0
                || ((MHEditText) summary.findCachedView(ViewIds.etEmail)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etEmail)).getText().length() == 0
                || ((MHEditText) summary.findCachedView(ViewIds.etMobile)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etMobile)).getText().length() == 0) {
            title = summary.getString(R.string.oops);
            message = summary.getString(R.string.error_personal_info);
        } else if (((MHEditText) summary.findCachedView(ViewIds.etCardHolderName)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etCardHolderName)).getText().length() == 0
                || ((MHEditText) summary.findCachedView(ViewIds.etCardType)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etCardType)).getText().length() == 0
                || ((MHEditText) summary.findCachedView(ViewIds.etCardNumber)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etCardNumber)).getText().length() == 0
                || ((MHEditText) summary.findCachedView(ViewIds.etCardNumber)).getText().length() < 16
                || ((MHEditText) summary.findCachedView(ViewIds.etExpiryMonth)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etExpiryMonth)).getText().length() == 0
                || ((MHEditText) summary.findCachedView(ViewIds.etExpiryYear)).getText() == null
                || ((MHEditText) summary.findCachedView(ViewIds.etExpiryYear)).getText().length() == 0) {
            title = summary.getString(R.string.oops);
            message = summary.getString(R.string.error_payment_info);
        } else {
            return true;
        }

        // The notice has no callback, so it only informs; the caller gets false and sends nothing.
        Dialog dialog = DialogHelper.createNoticeDialog(summary, true, title, message, summary.getString(R.string.ok), null);
        dialog.show();
        return false;
    }

    /**
     * Sends a new booking as a JSON POST. The activity is handed to the request and to both result
     * listeners. A loading dialog is shown before the request is queued.
     */
    public static final void makeMultiRoomBooking(RoomReservationSummary summary) {
        MultiRoomReservationRequest request = new MultiRoomReservationRequest(summary, "application/json; charset=UTF-8", Request.Method.POST, "https://apps.booking.example/travelClick/book/makeMultiRoomReservation", new BookingResponseListener<>(summary), new BookingErrorListener(summary));
        // Volley's DefaultRetryPolicy here allows a first try of 15000 ms and one retry. The
        // multiplier of 1.0 adds the current timeout to itself, so the retry waits 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.show(summary, summary.getString(R.string.please_wait), false);
        }

        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            // Queued under a tag string specific to multi-room booking, kept apart from the edit
            // request's tag.
            requestManager.add(summary, request, false, "TAG_TRAVEL_CLICK_MULTIPLE_BOOKING", "10193");
        }
    }

    /**
     * Counterpart of makeMultiRoomBooking for a reservation already being edited. It sends a PUT
     * with its own listener and error handler, the same retry policy and loading dialog, and a
     * different queue tag.
     */
    public static final void modifyBooking(RoomReservationSummary summary) {
        ModifyReservationRequest request = new ModifyReservationRequest(summary, "application/json; charset=UTF-8", Request.Method.PUT, "https://apps.booking.example/travelClick/book/modifyReservation", new ReservationEditListener<>(summary), new EditBookingErrorHandler(summary));
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.show(summary, summary.getString(R.string.please_wait), false);
        }

        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            requestManager.add(summary, request, false, "TAG_TRAVEL_CLICK_EDIT_BOOKING", "10243");
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no throws clause is needed.
        // Generic erasure removes the cast at run time, so the original checked exception
        // propagates unchanged. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)", but the method never returns normally.
        throw (T) thrown;
    }
}
