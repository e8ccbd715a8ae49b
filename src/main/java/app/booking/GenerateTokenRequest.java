/*
 * Extends the parent request's JSON body with the reservation's hotel id, reservation code,
 * surname, email, an empty lang and the current user's id, then re-encodes it as UTF-8. The
 * reservation is fixed at construction and read each time getBody runs.
 */
package app.booking;

import app.booking.model.BookingModel;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.RequestManager;
import app.model.UserProfile;

import com.android.volley.Response;

import com.zalbevo.timehotels.MyBookings;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public final class GenerateTokenRequest extends RequestManager.ApiRequest {
    public final BookingModel reservation;

    @Override
    public byte[] getBody() {
        try {
        byte[] body = super.getBody();
        Charset charset = kotlin.text.Charsets.UTF_8;
        JSONObject json = new JSONObject(new String(body, charset));
        // put replaces any same-named key already present in the base body.
        json.put("zalbevoHotelId", this.reservation.partnerHotelId);
        json.put("reservationCode", this.reservation.uniqueId);
        json.put("surName", this.reservation.surname);
        json.put("lang", "");
        json.put("email", this.reservation.email);
        UserProfile user = DatabaseQueriesKt.getUser();
        // With no stored user the value is null, and org.json's put removes the key for a null
        // value, so the body then carries no userId.
        json.put("userId", user != null ? Integer.valueOf(user.userId) : null);
        return json.toString().getBytes(kotlin.text.Charsets.UTF_8);
        } catch (JSONException e) {
            // A base body that is not JSON cannot carry the cancel fields.
            throw new RuntimeException(e);
        }
    }

    public GenerateTokenRequest(MyBookings bookings, BookingModel reservation, String contentType, int method,
                                String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(contentType, method, url, listener, errorListener);
        this.reservation = reservation;
    }
}
