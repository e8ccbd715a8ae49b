package app.booking.network;

import app.listener.OnNameListener;

import com.android.volley.Response;

import android.content.Context;

public final class ApiRequest extends CustomerKeyRequest {
    public ApiRequest(String name, OnNameListener onNameListener, Context context, String customerKey, String url, int method, String body, Response.Listener listener, Response.ErrorListener errorListener) {
        // Only the customer key, URL, method, body and both listeners reach CustomerKeyRequest.
        super(customerKey, url, method, body, listener, errorListener);
    }
}
