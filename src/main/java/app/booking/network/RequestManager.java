/*
 * Owns one started Volley queue and two request types that share its URL rewriting and token
 * header. Each request built here passes its URL through resolveUrl in its constructor. It reads
 * NCS_TOKEN from PrefsHelper each time Volley asks for headers, and it hands its parsed response
 * to the listener it was given. getInstance returns null until init runs. Without
 * PrefsHelper.init, requests go out with no Authorization header.
 */
package app.booking.network;

import android.content.Context;

import app.model.NamedBytes;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The process-wide Volley queue, created in HotelApp.onCreate. Every request it builds carries the
 * stored NCS_TOKEN and goes to the server named by the system property "hotel.server" when set.
 */
public final class RequestManager {
    private static RequestManager instance;
    public final RequestQueue requestQueue;

    private RequestManager(Context context) {
        // What Volley.newRequestQueue builds, without its path through the Apache HTTP client.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // start launches the cache and network dispatcher threads; a queue that was never started
        // holds requests without sending them.
        requestQueue.start();
    }

    public static void init(Context context) {
        instance = new RequestManager(context.getApplicationContext());
    }

    public static RequestManager getInstance() {
        return instance;
    }

    /**
     * Tags the request, so it can be cancelled by tag, and queues it.
     */
    public void add(Context context, Request<?> request, boolean cache, String tag, String code) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * With "hotel.server" set (e.g. http://127.0.0.1:8080), its value replaces the scheme, host and
     * port of the URL; path and query stay. Unset, the URL is used as written.
     */
    static String resolveUrl(String url) {
        String server = System.getProperty("hotel.server");
        int hostStart = url.indexOf("://");
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        // The search for the path starts after the "://". For a URL whose host is followed by
        // /p?q=1, the result is the server value plus /p?q=1. With no slash after the host,
        // nothing of the URL is kept, not even a query.
        int pathStart = url.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    static Map<String, String> tokenHeaders() {
        Map<String, String> headers = new HashMap<>();
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        // A missing key or a missing PrefsHelper gives an empty token, and then no Authorization
        // header is added.
        String token = prefsHelper != null ? prefsHelper.prefs.getString("NCS_TOKEN", "") : "";
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * A String request with the caller's content type. Subclasses add to the map of getParams();
     * for a JSON content type getBody() is those params as a JSON object.
     */
    public static class ApiRequest extends Request<String> {
        private final String contentType;
        private final Response.Listener<String> listener;

        public ApiRequest(String contentType, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            // The URL is rewritten once here, so a later change to the property does not affect a
            // request that is already built.
            super(method, resolveUrl(url), errorListener);
            this.contentType = contentType;
            this.listener = listener;
        }

        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }

        @Override
        public byte[] getBody() {
            // This is a substring test, so a content type such as application/json; charset=utf-8
            // also takes the JSON branch.
            if (contentType.contains("json")) {
                // Each parameter becomes a string member of one flat JSON object.
                return new JSONObject(getParams()).toString().getBytes(StandardCharsets.UTF_8);
            }
            try {
                // Volley's base getBody form-encodes getParams and returns null when the map is
                // empty, so a non-JSON request with no parameters has no body.
                return super.getBody();
            } catch (AuthFailureError e) {
                // The override declares no checked exception, so AuthFailureError is wrapped as an
                // unchecked one.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getBodyContentType() {
            return contentType;
        }

        @Override
        public Map<String, String> getHeaders() {
            // The map is rebuilt on every call, so a token stored after the request was queued is
            // still sent if Volley reads the headers later.
            return tokenHeaders();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // The body is decoded as UTF-8 whatever charset the response declares, and the cache
            // entry comes from the response headers.
            return Response.success(new String(response.data, StandardCharsets.UTF_8),
                    HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            listener.onResponse(response);
        }
    }

    /**
     * A multipart/form-data request: each entry of getParams() is a text part, each entry of
     * getByteData() a file part.
     */
    public static class MultipartRequest extends Request<NetworkResponse> {
        /**
         * The boundary is fixed once per request, and both the content type and getBody read it,
         * so the two always agree.
         */
        private final String boundary = "hotelapp-" + System.currentTimeMillis();
        private final Response.Listener<NetworkResponse> listener;

        public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
            super(method, resolveUrl(url), errorListener);
            this.listener = listener;
        }

        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }

        public Map<String, NamedBytes> getByteData() {
            return new HashMap<>();
        }

        @Override
        public Map<String, String> getHeaders() {
            return tokenHeaders();
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data;boundary=" + boundary;
        }

        @Override
        public byte[] getBody() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // Text parts come first and file parts after them. Each part opens with
                // --boundary, and its body follows a blank line and ends with CRLF.
                for (Map.Entry<String, String> param : getParams().entrySet()) {
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n");
                    write(out, param.getValue() + "\r\n");
                }
                for (Map.Entry<String, NamedBytes> file : getByteData().entrySet()) {
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                            + file.getValue().name + "\"\r\n");
                    write(out, "Content-Type: application/octet-stream\r\n\r\n");
                    out.write(file.getValue().data);
                    write(out, "\r\n");
                }
                // The closing delimiter ends with two extra dashes; with no parts at all, the body
                // is only this line.
                write(out, "--" + boundary + "--\r\n");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        private static void write(ByteArrayOutputStream out, String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            // The raw NetworkResponse is passed on, so the listener reads the status, headers and
            // bytes itself.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            listener.onResponse(response);
        }
    }
}
