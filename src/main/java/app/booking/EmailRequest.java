/*
 * Request for the login screen that adds the membership email from that screen's text field to the
 * base request's parameter map.
 */
package app.booking;

import app.booking.network.RequestManager;

import com.android.volley.Response;
import com.zalbevo.timehotels.Login;
import com.zalbevo.timehotels.widgets.MHEditText;

import java.util.Map;

public final class EmailRequest extends RequestManager.ApiRequest {
    public final Login login;

    public EmailRequest(Login login, String customerId, int kioskId, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(customerId, kioskId, url, listener, errorListener);
        this.login = login;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> _params = super.getParams();
        // The field is read each time getParams runs, which Volley does while building the body.
        // The text sent is therefore the text present at send time, not at construction.
        MHEditText mHEditText = this.login.findViewById(ViewIds.etMembershipEmail);
        _params.put("email", String.valueOf(mHEditText.getText()));
        return _params;
    }
}
