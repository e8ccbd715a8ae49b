/*
 * Handles the terms reply for one hotel. It closes the loading dialog, then shows the terms in a
 * web dialog or shows a notice dialog on failure. On an auth error code it instead requests a new
 * token, and TermsRetryListener then calls AllHotelListAdapter.fetchTermsAndConditions again. The
 * adapter supplies the context for every dialog and request, and the hotel id kept here is what
 * the retry resends.
 */
package app.ui.adapters;

import app.booking.network.AuthErrorListener;
import app.booking.network.TokenResponseListener;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.booking.network.ApiRequest;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.util.OutlineSupport;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import android.app.Dialog;
import android.content.Context;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class AllHotelTermsResponseListener<T> implements Response.Listener {

    public final AllHotelListAdapter hotelListAdapter;
    public final String hotelId;

    @Override
    public void onResponse(Object resp2) {
        final String response = (String) resp2;

        // Dismissed before parsing so that the dialog closes on every path, including parse
        // failures caught below.
        LoadingDialog dialog = LoadingDialog.getInstance();
        if (dialog != null) {
            dialog.dismiss();
        }

        try {
            JSONObject resp = new JSONObject(response);
            Dialog terms;
            // Any of three failures leads to error handling: the reply's success check fails, data
            // is absent, or data has no value key.
            if (!ThemeUtils.isSuccess(resp)
                    || !resp.has("data")
                    || !resp.getJSONObject("data").has("value")
            ) {
                // handle errors
                final JSONObject data = resp;

                ArrayList<Integer> errors = new ArrayList<>();
                // The list holds statusCode first and then each entry's errorCode; optInt yields 0
                // where a code is missing. A missing errors array throws and ends in the general
                // error dialog below.
                errors.add(data.optInt("statusCode"));

                // extract errors into list
                final int max = data.getJSONArray("errors").length();
                for (int i = 0; i < max; i++) {
                    errors.add(data.getJSONArray("errors").getJSONObject(i).optInt("errorCode"));
                }

                // check if errors contain an auth error (codes 800 to 809)
                boolean retry = false;

                for (int i = 800; i < 810; i++) {
                    if (errors.contains(i)) {
                        retry = true;
                        break;
                    }
                }

                // For example, statusCode 401 with errors [803] gives the list [401, 803], which
                // contains 803, so a token is requested instead of a dialog being shown.
                if (retry) {
                    // generate a new token, then request the terms again
                    Context ctx = hotelListAdapter.context;
                    TermsRetryListener retryListener = new TermsRetryListener(this);

                    // retryListener is handed both to this request and to TokenResponseListener;
                    // its onTokenIssued reruns the terms fetch for the same adapter and hotel id.
                    Request request = new ApiRequest(
                            "YOUR_CUSTOMER_ID",
                            retryListener,
                            ctx,
                            "application/json; charset=UTF-8",
                            "YOUR_CUSTOMER_ID",
                            1,
                            "https://apps.hotelbooking.example/ncs/token/generateToken",
                            new TokenResponseListener<>(retryListener, ctx),
                            new AuthErrorListener(ctx)
                    );
                    request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                    RequestManager mgr = RequestManager.getInstance();
                    if (mgr != null) {
                        mgr.add(ctx, request, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                    }

                    // Returning here skips terms.show(), since terms is unset on this path; the
                    // retried fetch shows its own result.
                    return;
                }

                terms = DialogHelper.createNoticeDialog(
                        hotelListAdapter.context,
                        true,
                        hotelListAdapter.context.getString(R.string.oops),
                        ThemeUtils.extractErrorMessages(resp),
                        hotelListAdapter.context.getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                        null
                );
            } else {
                // check value for null string
                terms = "null".equals(resp.getJSONObject("data").optString("value"))
                        ? DialogHelper.createNoticeDialog(hotelListAdapter.context,
                        true,
                        hotelListAdapter.context.getString(R.string.oops),
                        hotelListAdapter.context.getString(R.string.error_terms_conditions),
                        hotelListAdapter.context.getString(R.string.ok),
                        null)
                        : DialogHelper.createWebDialog(hotelListAdapter.context,
                        true,
                        resp.getJSONObject("data").optString("value")
                );
            }
            terms.show();
        } catch (Exception e) {
            OutlineSupport.log(e, e);
            DialogHelper.createNoticeDialog(
                    hotelListAdapter.context,
                    true,
                    hotelListAdapter.context.getString(R.string.oops),
                    hotelListAdapter.context.getString(R.string.error_explore_hotel_general_data),
                    hotelListAdapter.context.getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                    null
            ).show();
        }
    }

    public AllHotelTermsResponseListener(AllHotelListAdapter adapter, String hotelId) {
        super();
        this.hotelListAdapter = adapter;
        this.hotelId = hotelId;
    }
}
