/*
 * Handles the server's reply to a room availability request made from a BookARoom screen. It
 * closes the loading dialog, parses the JSON, and then does one of three things: requests a fresh
 * token, fills each room's hotelStays from the per-room results, or shows an error dialog. Entry i
 * of the top-level "data" array feeds room i of bookARoom.rooms. When stays are found, the rooms
 * are put in the shared DataCache and the hotel list or room list screen is started. Any exception
 * while parsing ends in a generic availability error dialog.
 */
package app.booking;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.model.HotelModel;
import app.booking.model.BookingModel;
import app.booking.model.HotelStayModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.ApiRequest;
import app.booking.network.AuthErrorListener;
import app.booking.network.DataCache;
import app.booking.network.TokenResponseListener;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.hotel.search.RoomStayParser;
import app.util.OutlineSupport;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.HotelList;
import com.zalbevo.timehotels.R;
import com.zalbevo.timehotels.RoomList;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FinishActivityRunnable;

/**
 * Holds only the BookARoom screen it reports to; every dialog, string lookup and screen change
 * goes through that activity.
 */
public final class AvailabilityListener<T> implements Response.Listener {
    public final BookARoom bookARoom;

    @Override
    public void onResponse(Object object) {
        // The cast expects the body as a String and runs before the try block, so any other type
        // throws here without a dialog.
        String response = (String) object;
        // Dismissed first so the spinner does not stay over whatever dialog or screen follows; the
        // null check covers getInstance returning none.
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            Dialog dialog;
            // Branches that end in a single dialog either set message and fall through to the
            // dialog built after the if-chain, or set dialog themselves and break out of this
            // label; both reach dialog.show(). Branches that show their own dialogs or start an
            // activity return instead.
            result:
            {
                String message;
                if (!TextUtils.isEmpty(response)) {
                    JSONObject resp = new JSONObject(response);
                    if (!ThemeUtils.isSuccess(resp) || !resp.has("data")) {
                        // Collects the top-level statusCode plus every errors[i].errorCode so the
                        // token check can look at all of them; a missing "errors" array throws and
                        // lands in the catch block's generic dialog.
                        ArrayList<Integer> errorCodes = new ArrayList<>();
                        errorCodes.add(resp.optInt("statusCode"));
                        int errorCount = resp.getJSONArray("errors").length();
                        for (int i = 0; i < errorCount; i++) {
                            errorCodes.add(resp.getJSONArray("errors").getJSONObject(i).optInt("errorCode"));
                        }
                        boolean tokenExpired = false;
                        // One matching code is enough; for example, codes [400, 803] match on 803.
                        for (int code = 800; code < 810; code++) {
                            if (errorCodes.contains(code)) {
                                tokenExpired = true;
                                break;
                            }
                        }
                        // Error codes 800-809: request a new token instead of showing the error
                        if (tokenExpired) {
                            // The token request is built around a BookARoomCallback that wraps
                            // this listener, and this method then returns without showing any
                            // dialog.
                            BookARoom context = bookARoom;
                            BookARoomCallback callback = new BookARoomCallback(this);
                            TokenResponseListener responseListener = new TokenResponseListener<>(callback, context);
                            AuthErrorListener errorListener = new AuthErrorListener(context);
                            Request<?> request = new ApiRequest("YOUR_CUSTOMER_ID", callback, context,
                                    "application/json; charset=UTF-8", "YOUR_CUSTOMER_ID", Request.Method.POST,
                                    "https://api.hotels.example/ncs/token/generateToken", responseListener, errorListener);
                            // Volley policy with a 15000 ms initial timeout, one retry and a
                            // backoff multiplier of 1.0.
                            request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                            RequestManager requestManager = RequestManager.getInstance();
                            // When getInstance yields null nothing is sent, and the return below
                            // still skips every dialog.
                            if (requestManager != null) {
                                requestManager.add(context, request, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                            }
                            return;
                        }
                        // Falls through to the shared error dialog, which shows the server's own
                        // messages.
                        message = ThemeUtils.extractErrorMessages(resp);
                    } else {
                        JSONArray data = resp.getJSONArray("data");
                        // An empty data array is treated like an empty response and gets the
                        // city-availability error at the matching else.
                        if (data.length() > 0) {
                            int roomCount = data.length();
                            // allRoomsValid turns false once any room or item has already shown
                            // its own dialog; errorMessage keeps the item error of the last room
                            // that got no stays.
                            boolean allRoomsValid = true;
                            String errorMessage = "";
                            // Entry i is read for room i, so data must not be longer than
                            // bookARoom.rooms; a longer array throws on rooms.get(i) and ends in
                            // the catch dialog.
                            for (int i = 0; i < roomCount; i++) {
                                JSONObject roomResult = data.getJSONObject(i);
                                String roomError;
                                if (ThemeUtils.isSuccess(roomResult)) {
                                    if (data.getJSONObject(i).has("data")) {
                                        JSONArray roomData = data.getJSONObject(i).getJSONArray("data");
                                        int itemCount = roomData.length();
                                        // roomError is reset for each room; within a room, each
                                        // failed item that passes hasNoNumericErrorCodes
                                        // overwrites it, so the last such item wins.
                                        roomError = "";
                                        for (int j = 0; j < itemCount; j++) {
                                            JSONObject item = roomData.getJSONObject(j);
                                            if (ThemeUtils.isSuccess(item)) {
                                                if (roomData.getJSONObject(j).has("data")) {
                                                    JSONObject itemData = roomData.getJSONObject(j).getJSONObject("data");
                                                    // Successful items are parsed into stays and
                                                    // appended to room i; a null parse result is skipped
                                                    // without any message.
                                                    HotelStayModel hotelStay = RoomStayParser.parseRoomStays(itemData);
                                                    if (hotelStay != null) {
                                                        bookARoom.rooms.get(i).hotelStays.add(hotelStay);
                                                    }
                                                } else {
                                                    // Example: with two rooms, a successful item at room
                                                    // index 1, item index 0 without data gives "Room 2:
                                                    // " + error_no_data + " on 1". With one room the
                                                    // prefix is left off.
                                                    StringBuilder builder = new StringBuilder();
                                                    if (bookARoom.rooms.size() > 1) {
                                                        builder.append("Room ");
                                                        builder.append(i + 1);
                                                        builder.append(": ");
                                                    }
                                                    String noDataMessage = builder.append(bookARoom.getString(R.string.error_no_data))
                                                            .append(" on ").append(j + 1).toString();
                                                    // One dialog is shown per such item, so several can
                                                    // stack; the loops keep running and the method
                                                    // returns after all rooms.
                                                    DialogHelper.createNoticeDialog(bookARoom, true, bookARoom.getString(R.string.oops),
                                                            noDataMessage, bookARoom.getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                                                            null).show();
                                                    allRoomsValid = false;
                                                }
                                            } else {
                                                JSONObject failedItem = roomData.getJSONObject(j);
                                                // Only items passing hasNoNumericErrorCodes
                                                // contribute text; others leave roomError unchanged.
                                                if (ThemeUtils.hasNoNumericErrorCodes(failedItem)) {
                                                    if (bookARoom.rooms.size() > 1) {
                                                        roomError = "Room " + (i + 1) + ": "
                                                                + ThemeUtils.extractErrorMessages(roomData.getJSONObject(j));
                                                    } else {
                                                        roomError = ThemeUtils.extractErrorMessages(roomData.getJSONObject(j));
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // A successful room result without its own data array is
                                        // reported at once, in the same way as a failed room.
                                        String noDataMessage;
                                        if (bookARoom.rooms.size() > 1) {
                                            noDataMessage = "Room " + (i + 1) + ": " + bookARoom.getString(R.string.error_no_data);
                                        } else {
                                            noDataMessage = bookARoom.getString(R.string.error_no_data);
                                        }
                                        DialogHelper.createNoticeDialog(bookARoom, true, bookARoom.getString(R.string.oops),
                                                noDataMessage, bookARoom.getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                                                null).show();
                                        allRoomsValid = false;
                                        roomError = "";
                                    }
                                } else {
                                    // A failed room shows the server's messages at once, with the
                                    // same "Room N: " prefix rule used when there is more than one
                                    // room.
                                    String failureMessage;
                                    if (bookARoom.rooms.size() > 1) {
                                        failureMessage = "Room " + (i + 1) + ": "
                                                + ThemeUtils.extractErrorMessages(data.getJSONObject(i));
                                    } else {
                                        failureMessage = ThemeUtils.extractErrorMessages(data.getJSONObject(i));
                                    }
                                    DialogHelper.createNoticeDialog(bookARoom, true, bookARoom.getString(R.string.oops),
                                            failureMessage, bookARoom.getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                                            null).show();
                                    allRoomsValid = false;
                                    roomError = "";
                                }
                                // An item error becomes the final message only when that room got
                                // no stays; a later room's error replaces an earlier one.
                                if (bookARoom.rooms.get(i).hotelStays.size() == 0 && !roomError.equals("")) {
                                    errorMessage = roomError;
                                }
                            }
                            // Any dialog already shown above stops processing here, so neither
                            // navigation nor a further dialog follows.
                            if (!allRoomsValid) {
                                return;
                            }
                            // Item-level errors reach the user only when no room-level or
                            // item-level dialog was shown.
                            if (!errorMessage.equals("")) {
                                dialog = DialogHelper.createNoticeDialog(bookARoom, true, bookARoom.getString(R.string.oops),
                                        errorMessage, bookARoom.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);
                                break result;
                            }
                            // selectCheapestStays over all rooms decides whether any stay exists;
                            // when it returns nothing, the no-availability message below is used.
                            if (RoomReservationModel.selectCheapestStays(bookARoom.rooms).size() > 0) {
                                FinishActivityRunnable onDismiss;
                                // With a hotel already chosen, the stays are searched for that
                                // hotel's id and the first match is used; without a match,
                                // selectedIndex stays 0 and the first stay is picked.
                                if (bookARoom.hasSelectedHotel) {
                                    ArrayList<HotelStayModel> stays = RoomReservationModel.selectCheapestStays(bookARoom.rooms);
                                    int size = stays.size();
                                    int selectedIndex = 0;
                                    for (int i = 0; i < size; i++) {
                                        HotelModel selectedHotel = bookARoom.selectedHotel;
                                        // Objects.equals also matches when both ids are null,
                                        // including when selectedHotel is null and a stay has a
                                        // null hotelId.
                                        if (Objects.equals(stays.get(i).hotelId,
                                                selectedHotel != null ? selectedHotel.hotelId : null)) {
                                            selectedIndex = i;
                                            break;
                                        }
                                    }
                                    boolean allSelected = true;
                                    for (RoomReservationModel room : bookARoom.rooms) {
                                        // Every room is given the same element of stays;
                                        // allSelected falls only when that element is null.
                                        if ((room.selectedHotelStay = stays.get(selectedIndex)) == null) {
                                            allSelected = false;
                                        }
                                    }
                                    if (allSelected) {
                                        Intent intent = new Intent(bookARoom, RoomList.class);
                                        DataCache dataCache = DataCache.getInstance();
                                        if (dataCache != null) {
                                            // Rooms are handed over through the DataCache
                                            // singleton rather than as Intent extras; a null cache
                                            // starts the screen without them.
                                            dataCache.hotels = bookARoom.rooms;
                                        }
                                        bookARoom.startActivity(intent);
                                        return;
                                    }
                                    // Reached only when the chosen stay is null; the runnable is
                                    // handed to the no-availability dialog built below.
                                    onDismiss = new FinishActivityRunnable(0, this);
                                } else {
                                    // A fresh search with no hotel chosen tags each room with the
                                    // searched city code and opens the hotel list.
                                    if (!bookARoom.isModifyingBooking) {
                                        Intent intent = new Intent(bookARoom, HotelList.class);
                                        for (RoomReservationModel room : bookARoom.rooms) {
                                            room.setCity(bookARoom.cityCode);
                                        }
                                        DataCache dataCache = DataCache.getInstance();
                                        if (dataCache != null) {
                                            dataCache.hotels = bookARoom.rooms;
                                        }
                                        bookARoom.startActivity(intent);
                                        return;
                                    }
                                    // Modifying a booking repeats the hotel match above and also
                                    // copies the booking's uniqueId and the editing flag into
                                    // every room. bookingToModify must be set in this mode, or the
                                    // loop throws and ends in the catch dialog.
                                    ArrayList<HotelStayModel> stays = RoomReservationModel.selectCheapestStays(bookARoom.rooms);
                                    int size = stays.size();
                                    int selectedIndex = 0;
                                    for (int i = 0; i < size; i++) {
                                        HotelModel selectedHotel = bookARoom.selectedHotel;
                                        if (Objects.equals(stays.get(i).hotelId,
                                                selectedHotel != null ? selectedHotel.hotelId : null)) {
                                            selectedIndex = i;
                                            break;
                                        }
                                    }
                                    boolean allSelected = true;
                                    for (RoomReservationModel room : bookARoom.rooms) {
                                        room.selectedHotelStay = stays.get(selectedIndex);
                                        BookingModel bookingToModify = bookARoom.bookingToModify;
                                        room.setUniqueId(bookingToModify.uniqueId);
                                        room.isEditing = bookARoom.isModifyingBooking;
                                        if (room.selectedHotelStay == null) {
                                            allSelected = false;
                                        }
                                    }
                                    if (allSelected) {
                                        Intent intent = new Intent(bookARoom, RoomList.class);
                                        DataCache dataCache = DataCache.getInstance();
                                        if (dataCache != null) {
                                            dataCache.hotels = bookARoom.rooms;
                                        }
                                        bookARoom.startActivity(intent);
                                        return;
                                    }
                                    onDismiss = new FinishActivityRunnable(1, this);
                                }
                                dialog = DialogHelper.createNoticeDialog(bookARoom, true, bookARoom.getString(R.string.oops),
                                        bookARoom.getString(R.string.error_no_availability_hotel),
                                        bookARoom.getString(R.string.ok).toUpperCase(Locale.ENGLISH), onDismiss);
                                break result;
                            }
                            // Reached when no room or item reported an error but no stays were
                            // collected.
                            message = bookARoom.getString(R.string.error_no_availability);
                        } else {
                            message = bookARoom.getString(R.string.error_city_availability);
                        }
                    }
                } else {
                    // Covers a null or empty response body, since TextUtils.isEmpty treats both
                    // the same.
                    message = bookARoom.getString(R.string.error_city_availability);
                }
                dialog = DialogHelper.createNoticeDialog(bookARoom, true, bookARoom.getString(R.string.oops), message,
                        bookARoom.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);
            }
            // Only branches that assigned dialog get here; every other branch returned earlier.
            dialog.show();
        } catch (Exception exception) {
            // Malformed JSON, missing keys, failed casts and index errors all end here with the
            // same generic city-availability message.
            OutlineSupport.log(exception, exception);
            DialogHelper.createNoticeDialog(bookARoom, true, bookARoom.getString(R.string.oops),
                    bookARoom.getString(R.string.error_city_availability),
                    bookARoom.getString(R.string.ok).toUpperCase(Locale.ENGLISH), null).show();
        }
    }

    /**
     * Keeps the screen whose rooms are filled and from which dialogs and activities are launched.
     */
    public AvailabilityListener(BookARoom bookARoom) {
        this.bookARoom = bookARoom;
    }
}
