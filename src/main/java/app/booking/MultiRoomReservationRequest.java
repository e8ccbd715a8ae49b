/*
 * Builds the JSON body of a multi-room reservation request from a RoomReservationSummary screen.
 * The constructor hands a base JSON body to the parent request. getBody reparses that body, adds
 * hotel and user ids, and appends one reservation entry per room with guest, rate, payment card,
 * guest counts and stay dates. Card details are read from the screen's text fields each time
 * getBody runs, so the same card goes into every room entry. Any failure, checked or not, is
 * rethrown unchanged through sneakyThrow.
 */
package app.booking;

import app.booking.model.RoomReservationModel;
import app.booking.model.TravelClickInfo;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;

import com.android.volley.Response;

import android.text.Editable;

import com.zalbevo.timehotels.RoomReservationSummary;
import com.zalbevo.timehotels.widgets.MHEditText;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiRoomReservationRequest extends RequestManager.ApiRequest {
    /**
     * The screen that supplies the hotel, guest, room list and card input fields read in getBody.
     */
    public final RoomReservationSummary summary;

    @Override
    public byte[] getBody() {
        try {
            // The parent's body bytes are decoded as UTF-8 and must hold a JSON object, which this
            // method then extends.
            JSONObject body = new JSONObject(new String(super.getBody(), kotlin.text.Charsets.UTF_8));
            // With org.json, putting a null value removes the key, so a missing hotel or guest
            // leaves the hotel id or userId key out of the body rather than sending null.
            body.put("zalbevoHotelId", summary.hotel != null ? summary.hotel.hotelId : null);
            body.put("userId",
                    summary.guestInfo != null ? Integer.valueOf(summary.guestInfo.userId) : null);
            RoomReservationSummary roomReservationSummary = this.summary;
            if (roomReservationSummary == null) {
                throw null;
            }
            JSONArray reservationRequestParams = new JSONArray();
            // Each room in summary.rooms yields one entry. checkNotNull throws if the list is
            // null, and an empty list sends an empty reservationRequestParams array.
            Iterable iterable = roomReservationSummary.rooms;
            Intrinsics.checkNotNull(iterable);
            int i = 0;
            for (Object next : iterable) {
                RoomReservationModel roomReservationModel = (RoomReservationModel) next;
                JSONObject roomReservation = new JSONObject();
                // Entries are numbered from 0 by i, which is incremented at the end of each pass,
                // so three rooms get ids 0, 1 and 2.
                roomReservation.put("id", i);
                roomReservation.put("posSource", new JSONObject());
                JSONObject customer = new JSONObject();
                // Guest fields are identical for every room; when guestInfo is null all four keys
                // are dropped, leaving an empty customer object.
                customer.put("email",
                        roomReservationSummary.guestInfo != null ? roomReservationSummary.guestInfo.email : null);
                customer.put("givenName",
                        roomReservationSummary.guestInfo != null ? roomReservationSummary.guestInfo.firstName : null);
                customer.put("namePrefix",
                        roomReservationSummary.guestInfo != null ? roomReservationSummary.guestInfo.title : null);
                customer.put("surName",
                        roomReservationSummary.guestInfo != null ? roomReservationSummary.guestInfo.lastName : null);
                JSONObject profile = new JSONObject();
                profile.put("customer", customer);
                JSONObject resGuest = new JSONObject();
                resGuest.put("profile", profile);
                resGuest.put("uniqueId", new JSONObject());
                JSONArray _resGuestsArray = new JSONArray();
                _resGuestsArray.put(resGuest);
                roomReservation.put("resGuests", _resGuestsArray);
                JSONArray _roomStays = new JSONArray();
                JSONObject roomStay = new JSONObject();
                JSONObject ratePlan = new JSONObject();
                // Rate plan code and type come from the room's selectedRate and are left out if no
                // rate is selected.
                ratePlan.put("ratePlanCode", roomReservationModel.selectedRate != null ? roomReservationModel.selectedRate.ratePlanCode : null);
                ratePlan.put("ratePlanType", roomReservationModel.selectedRate != null ? roomReservationModel.selectedRate.ratePlanType : null);
                JSONArray _ratePlans = new JSONArray();
                _ratePlans.put(ratePlan);
                JSONObject roomRate = new JSONObject();
                // Each room entry books a single unit of the selected room type, with that room's
                // currency code as merchandisedCurrency.
                roomRate.put("numberOfUnits", 1);
                roomRate.put("roomTypeCode", roomReservationModel.selectedRoom != null ? roomReservationModel.selectedRoom.roomTypeCode : null);
                roomRate.put("merchandisedCurrency", roomReservationModel.selectedRoom != null ? roomReservationModel.selectedRoom.currencyCode : null);
                JSONArray _roomRates = new JSONArray();
                _roomRates.put(roomRate);
                roomStay.put("ratePlans", _ratePlans);
                roomStay.put("roomRates", _roomRates);
                _roomStays.put(roomStay);
                roomReservation.put("roomStays", _roomStays);
                JSONObject paymentCard = new JSONObject();
                // The card views are looked up on the summary screen; a missing view throws, and
                // getBody rethrows it.
                MHEditText cardHolderName = (MHEditText) roomReservationSummary.findCachedView(ViewIds.etCardHolderName);
                Intrinsics.checkNotNullExpressionValue((Object) cardHolderName, "etCardHolderName");
                paymentCard.put("cardHolderName", String.valueOf(cardHolderName.getText()));
                // The typed card type is compared with each cardName in the card type list, and a
                // match puts that entry's cardCodeFull. With no match the body has no cardCode,
                // and with several matches the last one wins. buildCardTypes is called again for
                // each lookup.
                int cardTypeCount = TravelClickInfo.buildCardTypes().length();
                for (int index = 0; index < cardTypeCount; index++) {
                    MHEditText cardType = (MHEditText) roomReservationSummary
                            .findCachedView(ViewIds.etCardType);
                    Intrinsics.checkNotNullExpressionValue((Object) cardType, "etCardType");
                    Editable text = cardType.getText();
                    Intrinsics.checkNotNull(text);
                    if (Intrinsics.areEqual((Object) text.toString(),
                            (Object) TravelClickInfo.buildCardTypes().getJSONObject(index)
                                    .getString("cardName"))) {
                        paymentCard.put("cardCode", TravelClickInfo.buildCardTypes()
                                .getJSONObject(index).getString("cardCodeFull"));
                    }
                }
                MHEditText cardNumber = (MHEditText) roomReservationSummary
                        .findCachedView(ViewIds.etCardNumber);
                Intrinsics.checkNotNullExpressionValue((Object) cardNumber, "etCardNumber");
                paymentCard.put("cardNumber", String.valueOf(cardNumber.getText()));
                StringBuilder sb = new StringBuilder();
                MHEditText expiryMonth = (MHEditText) roomReservationSummary
                        .findCachedView(ViewIds.etExpiryMonth);
                Intrinsics.checkNotNullExpressionValue((Object) expiryMonth, "etExpiryMonth");
                // expireDate is the month, a slash, then the year as typed, so month 07 and year
                // 27 give 07/27.
                sb.append(String.valueOf(expiryMonth.getText()));
                sb.append("/");
                MHEditText expiryYear = (MHEditText) roomReservationSummary
                        .findCachedView(ViewIds.etExpiryYear);
                Intrinsics.checkNotNullExpressionValue((Object) expiryYear, "etExpiryYear");
                sb.append(expiryYear.getText());
                paymentCard.put("expireDate", sb.toString());
                JSONObject guarantee = new JSONObject();
                guarantee.put("paymentCard", paymentCard);
                // paymentMethodId is the fixed string 1, and the guarantee holds just this one
                // card.
                guarantee.put("paymentMethodId", "1");
                JSONArray _acceptPayments = new JSONArray();
                // Pairs of card code and card id
                ArrayList _accepetPayemntlist = CollectionsKt.arrayListOf(new ArrayList[]{CollectionsKt.arrayListOf(new String[]{"AX", "15"}),
                        CollectionsKt.arrayListOf(new String[]{"DN", "62"}), CollectionsKt.arrayListOf(new String[]{"DS", "63"}),
                        CollectionsKt.arrayListOf(new String[]{"MC", "92"}), CollectionsKt.arrayListOf(new String[]{"VI", "145"}),
                        CollectionsKt.arrayListOf(new String[]{"DS", "63"}), CollectionsKt.arrayListOf(new String[]{"DN", "62"})});
                // Each card code and id pair becomes one acceptPayments entry with
                // cvNumberRequired set to false.
                for (ArrayList acceptPayment : (ArrayList<ArrayList>) _accepetPayemntlist) {
                    JSONObject payment = new JSONObject();
                    payment.put("cvNumberRequired", false);
                    payment.put("cardCode", acceptPayment.get(0));
                    payment.put("cardId", acceptPayment.get(1));
                    _acceptPayments.put(payment);
                }
                guarantee.put("acceptPayments", _acceptPayments);
                JSONArray guaranteesAccepted = new JSONArray();
                guaranteesAccepted.put(guarantee);
                JSONObject guestCounts_1 = new JSONObject();
                // Two guest count entries are sent per room, adults then children, each with fixed
                // age and qualifying code values; zero children still sends the second entry, with
                // count 0.
                guestCounts_1.put("count", roomReservationModel.numberOfAdults);
                guestCounts_1.put("age", 30);
                guestCounts_1.put("ageQualifyingCode", 10);
                JSONObject guestCounts_2 = new JSONObject();
                guestCounts_2.put("count", roomReservationModel.numberOfChildren);
                guestCounts_2.put("age", 8);
                guestCounts_2.put("ageQualifyingCode", 8);
                JSONArray guestCountsArray = new JSONArray();
                guestCountsArray.put(guestCounts_1);
                guestCountsArray.put(guestCounts_2);
                JSONObject timeSpan = new JSONObject();
                // Dates are sent as year, month and day joined by hyphens, built from three
                // separate formatDate calls on the same date.
                timeSpan.put("start", new StringBuilder().append(ThemeUtils.formatDate(roomReservationModel.checkInDate, "yyyy")).append('-').append(ThemeUtils.formatDate(roomReservationModel.checkInDate, "MM")).append('-').append(ThemeUtils.formatDate(roomReservationModel.checkInDate, "dd")).toString());
                timeSpan.put("end", new StringBuilder().append(ThemeUtils.formatDate(roomReservationModel.checkOutDate, "yyyy")).append('-').append(ThemeUtils.formatDate(roomReservationModel.checkOutDate, "MM")).append('-').append(ThemeUtils.formatDate(roomReservationModel.checkOutDate, "dd")).toString());
                // duration is whole days from check-in to check-out, rounded to the nearest day.
                // Midnight on the 10th to midnight on the 12th gives 2, and a 47-hour span gives 2.
                // It is 0 if either date is missing.
                timeSpan.put("duration", (roomReservationModel.checkInDate == null || roomReservationModel.checkOutDate == null) ? 0 : (int) Math.round((double) (roomReservationModel.checkOutDate.getTime() - roomReservationModel.checkInDate.getTime()) / TimeUnit.DAYS.toMillis(1)));
                JSONObject resGlobalInfo = new JSONObject();
                resGlobalInfo.put("guaranteesAccepted", guaranteesAccepted);
                resGlobalInfo.put("guestCounts", guestCountsArray);
                resGlobalInfo.put("timeSpan", timeSpan);
                roomReservation.put("resGlobalInfo", resGlobalInfo);
                reservationRequestParams.put(roomReservation);
                i++;
            }
            // The room entries are nested as requestBody.reservationRequestParams inside the
            // parsed base body, replacing any existing requestBody key.
            JSONObject requestBody = new JSONObject();
            requestBody.put("reservationRequestParams", reservationRequestParams);
            body.put("requestBody", requestBody);
            Intrinsics.checkNotNullParameter("body: " + body.toString(4), "message");
            String bodyString = body.toString();
            Intrinsics.checkNotNullExpressionValue((Object) bodyString, "body.toString()");
            // The result is the UTF-8 bytes of the compact JSON text.
            byte[] bytes = bodyString.getBytes(kotlin.text.Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue((Object) bytes, "(this as java.lang.String).getBytes(charset)");
            return bytes;
        } catch (Throwable e) {
            // Checked exceptions such as JSONException are rethrown as they are, without being
            // wrapped, because this override does not declare them.
            throw sneakyThrow(e);
        }
    }

    /**
     * body is the base JSON that getBody parses and extends.
     */
    public MultiRoomReservationRequest(RoomReservationSummary summary, String body, int method, String url, Response.Listener listener, Response.ErrorListener errorListener)
    {
        // The parent keeps the body, method, url and listeners, while getBody also needs the
        // summary set here.
        super(body, method, url, listener, errorListener);
        this.summary = summary;
    }

    // Rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
