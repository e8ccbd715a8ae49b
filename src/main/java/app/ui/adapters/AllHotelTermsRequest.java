/*
 * Carries one hotel id into a form-encoded terms request by adding it to whatever parameters the
 * base request already supplies.
 */
package app.ui.adapters;

import app.booking.network.RequestManager;

import com.android.volley.Response;

import java.util.Map;

public final class AllHotelTermsRequest
        extends RequestManager.ApiRequest {
    public final String hotelId;

    public AllHotelTermsRequest(AllHotelListAdapter adapter, String hotelId, String contentType, int method, String url,
                              Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(contentType, method, url, responseListener, errorListener);
        this.hotelId = hotelId;
    }

    @Override
    public Map<String, String> getParams() {
        final Map<String, String> params = super.getParams();
        params.put("hotelId", this.hotelId);
        return params;
    }
}
