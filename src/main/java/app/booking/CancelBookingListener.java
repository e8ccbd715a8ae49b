/*
 * Handles the server's reply to a booking cancellation on the MyBookings screen. The reply text is
 * parsed as JSON, and the outcome depends on what it holds. Success with a data field shows a
 * confirmation notice that carries a BookingUpdateListener. Ordinary failures show the server's
 * error messages. Error codes 800 to 809 send a token request and show no dialog. That request's
 * callback, TokenRetryListener, calls MyBookings.cancelBooking again with the same booking when
 * onTokenIssued fires.
 */
package app.booking;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.booking.model.BookingModel;
import app.booking.network.ApiRequest;
import app.booking.network.AuthErrorListener;
import app.booking.network.TokenResponseListener;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import app.util.OutlineSupport;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.zalbevo.timehotels.MyBookings;
import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CancelBookingListener<T> implements Response.Listener {
    public final MyBookings bookings;
    public final BookingModel booking;

    @Override
    public void onResponse(Object object)
    {
        // The response is cast to String outside the try block, so a non-string response throws
        // here instead of showing the generic error dialog.
        String responseText = (String) object;
        Dialog dialog;
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            // A null or empty reply is treated as a failed cancellation without any parsing.
            if (TextUtils.isEmpty(responseText)) {
                dialog = DialogHelper.createNoticeDialog(this.bookings, true,
                        this.bookings.getString(R.string.oops),
                        this.bookings.getString(R.string.error_cancel_booking),
                        this.bookings.getString(R.string.ok).toUpperCase(Locale.ENGLISH),null);
            }else {
                Intrinsics.checkNotNull((Object) responseText);
                // Text that is not a JSON object throws and is handled by the catch below, which
                // shows the generic cancel error.
                JSONObject resp = new JSONObject(responseText);
                Intrinsics.checkNotNullParameter(resp, "resp");
                // A success flag alone is not enough: the reply must also contain "data",
                // otherwise it takes the error path. The success notice in the else branch shows
                // the reply's "message".
                if (!ThemeUtils.isSuccess(resp) || !resp.has("data")) {
                    // The list holds the top-level statusCode followed by each errorCode in
                    // "errors". For example, statusCode 401 with one error 801 gives [401, 801],
                    // which sets the flag below. A reply with no "errors" array throws and ends in
                    // the catch.
                    ArrayList list = new ArrayList();
                    list.add(Integer.valueOf(resp.optInt("statusCode")));
                    for (int i = 0, j = resp.getJSONArray("errors").length(); i < j; i++)
                        list.add(Integer.valueOf(resp.getJSONArray("errors").getJSONObject(i).optInt("errorCode")));

                    // Error codes 800-809 mean the token must be renewed
                    boolean flag = false;
                    for (int i = 800; i < 810; i++){
                        if (list.contains(i)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        Activity activity = this.bookings;
                        TokenRetryListener callback = new TokenRetryListener(this);

                        Intrinsics.checkNotNullParameter(activity, "ctx");
                        Intrinsics.checkNotNullParameter("kioskOWS", "customerId");
                        Intrinsics.checkNotNullParameter(callback, "callback");
                        TokenResponseListener tokenListener = new TokenResponseListener<>(callback, activity);
                        AuthErrorListener listener = new AuthErrorListener(activity);

                        ApiRequest apirequest = new ApiRequest("kioskOWS", callback, activity, "application/json; charset=UTF-8", "kioskOWS", Request.Method.POST, "https://apps.example/ncs/token/generateToken", tokenListener, listener);
                        // Volley's DefaultRetryPolicy arguments here are a 15000 ms initial
                        // timeout, at most one retry and a backoff multiplier of 1.0.
                        apirequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

                        RequestManager requestManager = RequestManager.getInstance();

                        // If RequestManager has no instance, the token request is never queued,
                        // and because of the return below no dialog is shown either.
                        if (requestManager != null) {
                            requestManager.add(activity, apirequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                        }
                        return;
                    } else {
                        dialog = DialogHelper.createNoticeDialog(this.bookings, true,
                                this.bookings.getString(R.string.oops),
                                ThemeUtils.extractErrorMessages(resp),
                                this.bookings.getString(R.string.ok).toUpperCase(Locale.ENGLISH),null);
                    }

                }
                else
					dialog = DialogHelper.createNoticeDialog(this.bookings, true,
							this.bookings.getString(R.string.hurray),
							resp.optString("message"),
							this.bookings.getString(R.string.ok).toUpperCase(Locale.ENGLISH),
							new BookingUpdateListener(this));
            }

        } catch (Exception e) {
            // Parse errors and a missing "errors" array end here with the generic cancel error
            // notice.
            OutlineSupport.log(e, e);
            dialog = DialogHelper.createNoticeDialog(this.bookings, true,
                    this.bookings.getString(R.string.oops),
                    this.bookings.getString(R.string.error_cancel_booking),
                    this.bookings.getString(R.string.ok).toUpperCase(
                            Locale.ENGLISH),null);
        }
        dialog.show();
    }

    public CancelBookingListener(MyBookings bookings, BookingModel booking) {
        this.bookings = bookings;
        this.booking = booking;
    }
}
