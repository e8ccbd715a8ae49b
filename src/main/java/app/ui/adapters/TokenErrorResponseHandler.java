/*
 * Handles a Volley string response for HotelListAdapter: it closes the shared loading dialog,
 * parses the body as JSON and shows the outcome in a dialog built on the adapter's context. A
 * successful body with data.value is shown in a web dialog, or as a terms-and-conditions error
 * notice when that value is the text null. A failed body triggers a token request when any
 * collected code is from 800 to 809, and otherwise shows the server's error messages. A body that
 * cannot be parsed or lacks expected fields shows a generic error notice.
 */
package app.ui.adapters;

import app.booking.network.ApiRequest;
import app.booking.network.AuthErrorListener;
import app.booking.network.TokenResponseListener;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;

import android.app.Dialog;
import android.content.Context;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import app.util.OutlineSupport;

public final class TokenErrorResponseHandler<T> implements Response.Listener {
    public final HotelListAdapter adapter;
    public final String tag;

    public TokenErrorResponseHandler(HotelListAdapter hotelListAdapter, String str) {
        this.adapter = hotelListAdapter;
        this.tag = str;
    }

    @Override
    public final void onResponse(Object obj) {
        Dialog dialog;
        // The body must be a String; the cast sits outside the try, so another type throws to the
        // caller.
        String str = (String) obj;
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        // Dismissed before parsing so the loading indicator closes on every outcome, including
        // errors.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // All three checks must pass; a success flag without data.value goes to the error
            // branch.
            if (ThemeUtils.isSuccess(jSONObject) && jSONObject.has("data") && jSONObject.getJSONObject("data").has("value")) {
                if ("null".equals(jSONObject.getJSONObject("data").optString("value"))) {
                    dialog = DialogHelper.createNoticeDialog(this.adapter.context, true, this.adapter.context.getString(R.string.oops), this.adapter.context.getString(R.string.error_terms_conditions), this.adapter.context.getString(R.string.ok), null);
                } else {
                    dialog = DialogHelper.createWebDialog(this.adapter.context, true, jSONObject.getJSONObject("data").optString("value"));
                }
            } else {
                // The top-level statusCode is collected along with each errors[i].errorCode,
                // missing codes reading as 0; for example statusCode 401 with one error 803 gives
                // [401, 803], which falls in the range below. A missing errors array throws and
                // ends in the generic notice.
                ArrayList<Integer> arrayList = new ArrayList<>();
                arrayList.add(Integer.valueOf(jSONObject.optInt("statusCode")));
                int length = jSONObject.getJSONArray("errors").length();
                for (int i = 0; i < length; i++) {
                    arrayList.add(Integer.valueOf(jSONObject.getJSONArray("errors").getJSONObject(i).optInt("errorCode")));
                }
                // Any code from 800 to 809 triggers a new token request
                boolean needsToken = false;
                for (int code = 800; code < 810; code++) {
                    if (arrayList.contains(code)) {
                        needsToken = true;
                        break;
                    }
                }
                if (needsToken) {
                    Context context = this.adapter.context;
                    TermsResponseListener termsListener = new TermsResponseListener(this);
                    // The response goes to a TokenResponseListener wrapping a
                    // TermsResponseListener built from this handler, and errors go to
                    // AuthErrorListener.
                    ApiRequest request = new ApiRequest("YOUR_CUSTOMER_ID", termsListener, context, "application/json; charset=UTF-8", "YOUR_CUSTOMER_ID", Request.Method.POST, "https://api.hotel-booking.example/ncs/token/generateToken", new TokenResponseListener(termsListener, context), new AuthErrorListener(context));
                    // 15000 ms initial timeout, one retry and backoff multiplier 1, so the retry
                    // waits the same 15 seconds.
                    request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                    RequestManager requestManager = RequestManager.getInstance();
                    // Without a RequestManager instance the request is never queued, and because
                    // the method returns right after, no dialog is shown either.
                    if (requestManager != null) {
                        requestManager.add(context, request, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                    }
                    return;
                }
                Context context2 = this.adapter.context;
                String string = this.adapter.context.getString(R.string.oops);
                String extractErrorMessages = ThemeUtils.extractErrorMessages(jSONObject);
                String string2 = this.adapter.context.getString(R.string.ok);
                // Uppercasing with a fixed English locale keeps the button label independent of
                // the device locale's casing rules.
                Locale locale = Locale.ENGLISH;
                dialog = DialogHelper.createNoticeDialog(context2, true, string, extractErrorMessages, string2.toUpperCase(locale), null);
            }
            dialog.show();
        } catch (Exception e) {
            // Any JSON error, such as a missing errors array, lands here; it is logged and a
            // generic explore-hotel error notice is shown.
            OutlineSupport.log(e, e);
            Context context4 = this.adapter.context;
            String string3 = context4.getString(R.string.oops);
            String string4 = this.adapter.context.getString(R.string.error_explore_hotel_general_data);
            String string5 = this.adapter.context.getString(R.string.ok);
            Locale locale2 = Locale.ENGLISH;
            DialogHelper.createNoticeDialog(context4, true, string3, string4, string5.toUpperCase(locale2), null).show();
        }
    }
}
