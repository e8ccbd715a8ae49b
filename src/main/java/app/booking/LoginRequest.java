package app.booking;

import app.booking.network.RequestManager;

import com.android.volley.Response;

import com.zalbevo.timehotels.Login;

import java.util.Map;

public final class LoginRequest extends RequestManager.ApiRequest {
    public final String email;
    public final String password;

    /**
     * Adds the email and password to the map returned by the base getParams(). Keys with the same names
     * that the base already set are overwritten.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("email", this.email);
        params.put("password", this.password);
        return params;
    }

    public LoginRequest(Login login, String email, String password, String contentType, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(contentType, method, url, listener, errorListener);
        this.email = email;
        this.password = password;
    }
}
