/*
 * Checks, under Robolectric against ServerTest's server, that a request answered with status code
 * 801 is recovered by getting a new token and sending the same request again. configRequest builds
 * a fresh config request on each call, and its listeners append every reply, or "ERR " plus the
 * error, to the shared answers list. The test counts that list to know how many replies have come
 * back. answers is private, so only configRequest's listeners can append to it, and its second
 * entry is therefore the reply to the resent request.
 */
package app.booking.network;

import com.android.volley.Request;
import com.zalbevo.timehotels.HotelApp;
import com.zalbevo.timehotels.ServerTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listener.OnTokenIssuedListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest extends ServerTest {
    private final List<String> answers = new ArrayList<>();

    private Request<String> configRequest() {
        // Method 1 is Volley's Request.Method.POST. The host written here is not the one
        // requested: the next assertion shows getUrl returning the path on the server's base URL.
        return new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", 1,
                "https://apps.hotelapp.example/SDA/getAppConfig", answers::add, e -> answers.add("ERR " + e));
    }

    @Test
    public void aRefusedTokenLeadsToANewTokenAndTheSameRequestAgain() throws Exception {
        HotelApp app = (HotelApp) RuntimeEnvironment.getApplication();
        Request<String> first = configRequest();
        assertEquals(server.baseUrl() + "/SDA/getAppConfig", first.getUrl());
        RequestManager.getInstance().add(app, first, false, "TAG_SDA_CONFIG", "10020");
        waitFor(() -> answers.size() == 1);
        assertEquals(801, new JSONObject(answers.get(0)).getInt("statusCode"));

        // What the screens' listeners do on codes 800-809: a new token, then the same request.
        OnTokenIssuedListener resend = token -> RequestManager.getInstance().add(app, configRequest(), false, "TAG_SDA_CONFIG", "10020");
        RequestManager.getInstance().add(app, new ApiRequest("YOUR_CUSTOMER_ID", resend, app, "application/json; charset=UTF-8",
                "YOUR_CUSTOMER_ID", 1, "https://apps.hotelapp.example/ncs/token/generateToken",
                new TokenResponseListener<>(resend, app), new AuthErrorListener(app)), false, "TAG_NCS_GENERATE_TOKEN", "10062");
        // The second reply can only arrive after the token request succeeds and its listener runs
        // resend, which queues a new config request.
        waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(1), new JSONObject(answers.get(1)).getBoolean("success"));
        String token = PrefsHelper.getInstance().prefs.getString("NCS_TOKEN", "");
        assertFalse(token.isEmpty());
        // A request built after the token was stored carries it in the Authorization header as
        // "Bearer " plus the token.
        assertEquals("Bearer " + token, configRequest().getHeaders().get("Authorization"));
    }
}
