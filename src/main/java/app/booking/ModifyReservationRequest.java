/*
 * Builds the JSON body for a request that modifies a room reservation. getBody decodes the base
 * request's body as UTF-8 JSON and adds the hotel and user ids. It then nests a requestBody built
 * from the summary's first room: its pos source, rate plan, room type, guest profile, payment
 * card, guest counts and stay dates. It adds that room's reservation code and encodes the result
 * as UTF-8 again. Any exception, checked or not, leaves through throwUnchecked.
 */
package app.booking;

import app.model.HotelModel;
import app.model.UserProfile;
import app.booking.model.RateModel;
import app.booking.model.RoomModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;

import com.android.volley.Response;
import app.util.OutlineSupport;
import kotlin.collections.CollectionsKt;

import com.zalbevo.timehotels.RoomReservationSummary;
import com.zalbevo.timehotels.widgets.MHEditText;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ModifyReservationRequest extends RequestManager.ApiRequest {
    /**
     * The summary is the single source for the hotel, guest and rooms, and for the card input
     * views read during getBody.
     */
    public final RoomReservationSummary summary;

    // Adds the reservation details to the JSON body of the base request.
    @Override
    public byte[] getBody() {
        try {
            // The base body must decode to a JSON object; otherwise the JSONException reaches the
            // catch at the end and is rethrown.
            byte[] baseBody = super.getBody();
            Charset charset = kotlin.text.Charsets.UTF_8;
            String baseJson = new String(baseBody, charset);
            JSONObject body = new JSONObject(baseJson);
            HotelModel hotel = this.summary.hotel;
            // JSONObject.put with a null value removes the key, so a missing hotel leaves
            // zalbevoHotelId out of the body; userId behaves the same way.
            body.put("zalbevoHotelId", hotel != null ? hotel.hotelId : null);
            UserProfile user = this.summary.guestInfo;
            body.put("userId", user != null ? Integer.valueOf(user.userId) : null);
            RoomReservationSummary summary = this.summary;
            JSONObject requestBody = new JSONObject();
            ArrayList<RoomReservationModel> reservations = summary.rooms;
            // Only the first room is sent, even if the summary holds several; an empty rooms list
            // makes first() throw NoSuchElementException.
            RoomReservationModel reservation = CollectionsKt.first(reservations);
            requestBody.put("modify", true);
            // posSource is stored as a JSON string. If it fails to parse, the exception is passed
            // to OutlineSupport.log and the body is still built without posSource.
            try {
                String posSource = reservation.posSource;
                requestBody.put("posSource", new JSONObject(posSource));
            } catch (Exception e) {
                OutlineSupport.log(e, e);
            }
            JSONObject ratePlan = new JSONObject();
            RateModel rate = reservation.selectedRate;
            ratePlan.put("ratePlanCode", rate != null ? rate.ratePlanCode : null);
            ratePlan.put("ratePlanType", rate != null ? rate.ratePlanType : null);
            JSONArray ratePlans = new JSONArray();
            ratePlans.put(ratePlan);
            JSONObject roomRate = new JSONObject();
            // Each request books exactly one unit of the selected room type.
            roomRate.put("numberOfUnits", 1);
            RoomModel room = reservation.selectedRoom;
            roomRate.put("roomTypeCode", room != null ? room.roomTypeCode : null);
            roomRate.put("merchandisedCurrency", room != null ? room.currencyCode : null);
            JSONArray roomRates = new JSONArray();
            roomRates.put(roomRate);
            JSONObject roomStay = new JSONObject();
            roomStay.put("ratePlans", ratePlans);
            roomStay.put("roomRates", roomRates);
            JSONArray roomStays = new JSONArray();
            roomStays.put(roomStay);
            requestBody.put("roomStays", roomStays);
            JSONObject customer = new JSONObject();
            UserProfile guest = summary.guestInfo;
            customer.put("email", guest != null ? guest.email : null);
            customer.put("givenName", guest != null ? guest.firstName : null);
            customer.put("namePrefix", guest != null ? guest.title : null);
            customer.put("surName", guest != null ? guest.lastName : null);
            JSONObject profile = new JSONObject();
            profile.put("customer", customer);
            JSONObject resGuest = new JSONObject();
            resGuest.put("profile", profile);
            // uniqueId is always sent as an empty object.
            resGuest.put("uniqueId", new JSONObject());
            JSONArray resGuests = new JSONArray();
            resGuests.put(resGuest);
            requestBody.put("resGuests", resGuests);
            JSONObject paymentCard = new JSONObject();
            // The card details are read from the summary's input fields at the moment getBody() runs, so
            // they reflect whatever has been typed by then.
            MHEditText cardHolderName = (MHEditText) summary.findCachedView(ViewIds.etCardHolderName);
            paymentCard.put("cardHolderName", String.valueOf(cardHolderName.getText()));
            MHEditText cardType = (MHEditText) summary.findCachedView(ViewIds.etCardType);
            paymentCard.put("cardCode", String.valueOf(cardType.getText()));
            MHEditText cardNumber = (MHEditText) summary.findCachedView(ViewIds.etCardNumber);
            paymentCard.put("cardNumber", String.valueOf(cardNumber.getText()));
            MHEditText expiryMonth = (MHEditText) summary.findCachedView(ViewIds.etExpiryMonth);
            String month = String.valueOf(expiryMonth.getText());
            MHEditText expiryYear = (MHEditText) summary.findCachedView(ViewIds.etExpiryYear);
            // expireDate is the typed month, a slash, then the typed year, so 07 and 27 give
            // 07/27. No reformatting is applied.
            paymentCard.put("expireDate", month + "/" + expiryYear.getText());
            JSONObject guarantee = new JSONObject();
            guarantee.put("paymentCard", paymentCard);
            guarantee.put("primaryBookingRequest", false);
            JSONArray guarantees = new JSONArray();
            guarantees.put(guarantee);
            // guestCounts always has two entries, adults first and then children, even when a
            // count is 0.
            JSONObject adultCount = new JSONObject();
            adultCount.put("count", reservation.numberOfAdults);
            adultCount.put("ageQualifyingCode", 10);
            JSONObject childCount = new JSONObject();
            childCount.put("count", reservation.numberOfChildren);
            childCount.put("ageQualifyingCode", 8);
            JSONArray guestCounts = new JSONArray();
            guestCounts.put(adultCount);
            guestCounts.put(childCount);
            JSONObject timeSpan = new JSONObject();
            StringBuilder start = new StringBuilder();
            // start and end are each assembled from year, month and day parts of the check-in and
            // check-out dates, with '-' passed to each appendDate call.
            OutlineSupport.appendDate(reservation.checkInDate, "yyyy", start, '-');
            OutlineSupport.appendDate(reservation.checkInDate, "MM", start, '-');
            timeSpan.put("start", start.append(ThemeUtils.formatDate(reservation.checkInDate, "dd")).toString());
            StringBuilder end = new StringBuilder();
            OutlineSupport.appendDate(reservation.checkOutDate, "yyyy", end, '-');
            OutlineSupport.appendDate(reservation.checkOutDate, "MM", end, '-');
            timeSpan.put("end", end.append(ThemeUtils.formatDate(reservation.checkOutDate, "dd")).toString());
            int duration = 0;
            Date checkIn = reservation.checkInDate;
            Date checkOut = reservation.checkOutDate;
            // duration is the number of days, rounded to the nearest: 48 hours gives 2, 47 hours
            // (a clock change) gives 2 too, and it is 0 if either date is null.
            if (checkIn != null && checkOut != null) {
                long millis = checkOut.getTime() - checkIn.getTime();
                duration = (int) Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
            }
            timeSpan.put("duration", duration);
            JSONObject comment = new JSONObject();
            // comments always holds a single entry whose text is empty.
            comment.put("comment", "");
            JSONArray comments = new JSONArray();
            comments.put(comment);
            JSONObject resGlobalInfo = new JSONObject();
            resGlobalInfo.put("guaranteesAccepted", guarantees);
            resGlobalInfo.put("guestCounts", guestCounts);
            resGlobalInfo.put("timeSpan", timeSpan);
            resGlobalInfo.put("comments", comments);
            requestBody.put("resGlobalInfo", resGlobalInfo);
            // The reservation details sit under requestBody, beside the ids and whatever fields
            // the base body already carried.
            body.put("requestBody", requestBody);
            // The reservation code comes from the same first room used above, so it matches the
            // stay being described.
            body.put("reservationCode", CollectionsKt.first(this.summary.rooms).uniqueId);
            String json = body.toString();
            return json.getBytes(kotlin.text.Charsets.UTF_8);
        } catch (Throwable thrown) {
            // throwUnchecked never returns; the throw keyword here only satisfies the compiler's
            // return analysis. The original Throwable propagates unchanged.
            throw throwUnchecked(thrown);
        }
    }

    public ModifyReservationRequest(RoomReservationSummary roomReservationSummary, String contentType, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(contentType, method, url, listener, errorListener);
        this.summary = roomReservationSummary;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable, including a checked one, is thrown as
        // it is without being wrapped.
        throw (T) thrown;
    }
}
