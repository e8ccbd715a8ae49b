package app.booking.network;

import app.listener.OnTokenIssuedListener;

import com.android.volley.Response;

import android.content.Context;

public final class ApiRequest extends CustomerKeyRequest {
    public ApiRequest(String name, OnTokenIssuedListener onNameListener, Context context, String contentType, String customerId, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // Only the content type, customer id, method, URL and both listeners reach CustomerKeyRequest.
        super(contentType, customerId, method, url, listener, errorListener);
    }
}
