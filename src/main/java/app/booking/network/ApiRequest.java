package app.booking.network;

import app.listener.OnNameListener;

import a.c.b.r;

import android.content.Context;

public final class ApiRequest extends CustomerKeyRequest {
    public ApiRequest(String name, OnNameListener onNameListener, Context context, String customerKey, String url, int method, String body, r.b listener, r.a_2 errorListener) {
        // Only the customer key, URL, method, body and both listeners reach CustomerKeyRequest.
        super(customerKey, url, method, body, listener, errorListener);
    }
}
