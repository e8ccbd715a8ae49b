/*
 * Holds the data for a password change call. The base request is built from the customer id, kiosk
 * id, URL and listeners, and getParams adds the old password, the new password and the user id to
 * the parent's map.
 */
package app.booking;

import app.booking.network.RequestManager;

import com.android.volley.Response;
import com.zalbevo.timehotels.Profile;

import java.util.Map;

public final class ChangePasswordRequest extends RequestManager.ApiRequest {
    public final String oldPassword;
    public final String newPassword;
    public final int userId;

    public ChangePasswordRequest(Profile ctx, String oldPassword, String newPassword, int userId, String customerId, int kioskId, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(customerId, kioskId, url, listener, errorListener);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.userId = userId;
    }

    @Override
    public Map<String, String> getParams() {
        // Starts from the parent's map so its shared fields stay in the body. The user id is sent
        // as decimal text, so 42 becomes "42".
        Map<String, String> _params = super.getParams();
        _params.put("oldPassword", this.oldPassword);
        _params.put("newPassword", this.newPassword);
        _params.put("userId", String.valueOf(this.userId));
        return _params;
    }
}
