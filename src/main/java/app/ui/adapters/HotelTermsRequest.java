package app.ui.adapters;

import app.booking.network.RequestManager;
import com.android.volley.Response;

import java.util.Map;

/**
 * <p>
 *     Request for the terms and conditions of a hotel.
 * </p>
 */
public final class HotelTermsRequest extends RequestManager.ApiRequest {
    public final String hotelId;

    public HotelTermsRequest(
            HotelListAdapter adapter,
            String hotelId,
            String contentType,
            int post,
            String urlTermsConditions,
            Response.Listener errorResponseHandler,
            Response.ErrorListener errorListener
    ) {
        super(
                contentType,
                post,
                urlTermsConditions,
                errorResponseHandler,
                errorListener
        );
        this.hotelId = hotelId;
    }

    @Override
    public Map<String, String> getParams() {
        // super.getParams() must return a mutable map. A hotelId key already present in it is replaced by
        // this request's id.
        Map<String, String> params = super.getParams();
        params.put("hotelId", this.hotelId);
        return params;
    }
}
