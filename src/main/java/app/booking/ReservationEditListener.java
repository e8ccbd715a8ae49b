/*
 * Handles the server reply to a booking change made from RoomReservationSummary. It dismisses any
 * loading dialog, then parses the reply. A success that has a "data" field shows a success notice
 * whose confirmation goes through ReservationCallbackAdapter. An error list containing a code from
 * 800 to 809 requests a fresh token, and ReservationRetryCallback then resends the change. Any
 * other error shows the messages extracted from the reply. An empty reply or any exception shows a
 * generic editing error.
 */
package app.booking;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.listener.OnTokenIssuedListener;
import app.booking.network.ApiRequest;
import app.booking.network.AuthErrorListener;
import app.booking.network.TokenResponseListener;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.util.OutlineSupport;

import com.android.volley.Request;
import com.android.volley.Response;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.zalbevo.timehotels.R;
import com.zalbevo.timehotels.RoomReservationSummary;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class ReservationEditListener<T> implements Response.Listener {
	public ReservationEditListener(RoomReservationSummary summary) {
		this.summary = summary;
	}
	
	public final RoomReservationSummary summary;
	
	@Override
	public void onResponse(Object obj) {
		Dialog dialog;
		String str = (String) obj;
		// The loader is dismissed before parsing, so it is gone on every path, including
		// exceptions.
		LoadingDialog loader = LoadingDialog.getInstance();
		if (loader != null) {
			loader.dismiss();
		}
		
		try {
			if (!TextUtils.isEmpty(str)) {
				JSONObject jsonObject = new JSONObject(str);
				
				// A reply counts as failed when it is not a success or when it lacks "data".
				if (!ThemeUtils.isSuccess(jsonObject) || !jsonObject.has("data")) {
					ArrayList<Integer> arrayList = new ArrayList<>();
					// The top-level statusCode goes into the same list as the error codes, so a
					// status from 800 to 809 also takes the token path. optInt gives 0 when it is
					// missing.
					arrayList.add(jsonObject.optInt("statusCode"));
					// getJSONArray throws when "errors" is absent, which falls to the catch and
					// shows the generic error.
					int length = jsonObject.getJSONArray("errors").length();
					
					for (int i = 0; i < length; i++) {
						arrayList.add(jsonObject.getJSONArray("errors").getJSONObject(i).optInt("errorCode"));
					}
					// error codes 800-809: generate a new token, then retry the booking
					boolean isInvalidToken = false;
					// The range is 800 to 809 inclusive: an errorCode of 805 matches, 810 does
					// not.
					for (int j = 800; j < 810; j++) {
						if (arrayList.contains(j)) {
							isInvalidToken = true;
							break;
						}
					}
					if (isInvalidToken) {
						RoomReservationSummary summary = this.summary;
						OnTokenIssuedListener callback = new ReservationRetryCallback(this);
						String str2 = "CUSTOMER_ID_PLACEHOLDER";
						TokenResponseListener<String> listener = new TokenResponseListener<>(callback, summary);
						AuthErrorListener errorListener = new AuthErrorListener(summary);
						
						Request apiRequest = new ApiRequest(str2, callback, summary, "application/json; charset=UTF-8", str2, 1, "https://apps.hotel-services.example/ncs/token/generateToken", listener, errorListener);
						// Allows 15000 ms per attempt and one retry, with a backoff multiplier of
						// 1.0 so the timeout does not grow.
						apiRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 1, 1.0f));
						RequestManager requestManager = RequestManager.getInstance();
						// With no RequestManager instance, the token request is not sent and no
						// dialog is shown.
						if (requestManager != null) {
							requestManager.add(summary, apiRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
						}
					} else {
						RoomReservationSummary activity2 = this.summary;
						String string2 = activity2.getString(R.string.oops);
						String jsonObject2 = ThemeUtils.extractErrorMessages(jsonObject);
						String string3 = activity2.getString(R.string.ok);
						Locale locale = Locale.ENGLISH;
						// Upper-casing with the English locale keeps the button label's letter
						// mapping the same on every device language.
						String upperCase3 = string3.toUpperCase(locale);
						Dialog dialog2 = DialogHelper.createNoticeDialog(activity2, true, string2, jsonObject2, upperCase3, null);
						dialog2.show();
						return;
					}
				} else {
					RoomReservationSummary activity3 = this.summary;
					String string4 = activity3.getString(R.string.hurray);
					String string5 = activity3.getString(R.string.success_modify_booking_complete);
					String string6 = activity3.getString(R.string.ok);
					Locale locale2 = Locale.ENGLISH;
					String upperCase2 = string6.toUpperCase(locale2);
					dialog = DialogHelper.createNoticeDialog(activity3, true, string4, string5, upperCase2, new ReservationCallbackAdapter(this));
					dialog.show();
					return;
				}
			} else {
				RoomReservationSummary activity4 = this.summary;
				String string7 = activity4.getString(R.string.oops);
				String string8 = activity4.getString(R.string.error_editing_booking);
				String string9 = activity4.getString(R.string.ok);
				Locale locale3 = Locale.ENGLISH;
				String upperCase = string9.toUpperCase(locale3);
				dialog = DialogHelper.createNoticeDialog(activity4, true, string7, string8, upperCase, null);
				dialog.show();
				return;
			}
		} catch (Exception e) {
			OutlineSupport.log(e, e);
			Activity activity5 = this.summary;
			String string10 = activity5.getString(R.string.oops);
			String string11 = activity5.getString(R.string.error_editing_booking);
			String string12 = activity5.getString(R.string.ok);
			Locale locale4 = Locale.ENGLISH;
			Dialog dialog3 = DialogHelper.createNoticeDialog(activity5, true, string10, string11, string12.toUpperCase(locale4), null);
			dialog3.show();
		}
	}
}
