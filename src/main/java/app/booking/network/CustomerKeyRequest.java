/*
 * Builds the token request by adding the customer id to the parameters of ApiRequest. ApiRequest
 * turns those parameters into a JSON or form body and adds the stored token header.
 */
package app.booking.network;

import com.android.volley.Response;

import java.util.Map;

/**
 * The token request (ncs/token/generateToken): its JSON body carries the customer id.
 */
public class CustomerKeyRequest extends RequestManager.ApiRequest {
    public final String customerId;

    public CustomerKeyRequest(String contentType, String customerId, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(contentType, method, url, listener, errorListener);
        this.customerId = customerId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("customerId", customerId);
        return params;
    }
}
