/*
 * Shows the room offers of one hotel and loads them from the server. onCreate reads a parcelable
 * "hotel" from the intent extras and validates it. It then shows the hotel name, binds the offers
 * list to an adapter, wires the back and home buttons, and calls loadOffers. loadOffers posts the
 * hotel id and shows a loading dialog. Its response listener fills the shared offers list, or asks
 * for a new token on error codes 800 to 809, or shows a notice dialog. Its error listener offers a
 * retry that calls loadOffers again. Views are looked up through findCachedView, which keeps them
 * in viewCache.
 */
package com.zalbevo.timehotels;

import app.booking.RoomOffersFinisher;
import app.booking.RoomOffersItemListener;
import app.booking.RoomOffersTokenListener;
import app.booking.ViewIds;
import app.ui.adapters.RoomOffersAdapter;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.model.HotelModel;
import app.model.RoomOfferModel;
import app.booking.network.AuthErrorListener;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.booking.network.ApiRequest;
import app.booking.network.TokenResponseListener;
import app.util.OutlineSupport;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.widgets.MHImageView;
import com.zalbevo.timehotels.widgets.MHTextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class RoomOffers extends AppCompatActivity {
    
    /**
     * Stays null until the first findCachedView call, then maps each looked-up view id to its
     * View.
     */
    public HashMap viewCache;
    public HotelModel hotel;
    /**
     * The response handler clears and refills this list in place and then only calls
     * notifyDataSetChanged on the adapter built from it, so the field must keep pointing at the
     * list passed to the adapter.
     */
    public ArrayList<RoomOfferModel> offers = new ArrayList<>();
    
    /**
     * Stays null when onCreate exits early on bad input, which is why the response handler checks
     * it before notifying.
     */
    public RoomOffersAdapter adapter;
    
    /**
     * Shared by the back and home images; clicks from any other view id are ignored.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(final View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();//back to previous activity
                    break;
                case R.id.ivHome:
                    ThemeUtils.restartToMain(RoomOffers.this);
                    break;
            }
        }
    };
    
    /**
     * Can be called more than once, from onCreate, from a retry dialog, or through reloadOffers;
     * each call builds a new request for the given hotel id.
     */
    public final void loadOffers(final String hotelId) {
        // The request body is form-encoded, and the getParams override below adds hotelId to the
        // base request's parameters.
        final Request request = new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST,
                "https://apps.hotelservice.example/SDA/getHotelRoomOffers",
                new OffersResponseListener(RoomOffers.this, hotelId) {
                    @Override
                    public final void onResponse(final String resp) {
                        // The loading dialog is dismissed before parsing, so it closes on the
                        // success, error-code and exception paths alike.
                        final LoadingDialog dialog = LoadingDialog.getInstance();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        
                        try {
                            final JSONObject response = new JSONObject(resp);
                            final Dialog dialogX;
                            
                            // A response counts as failed when isSuccess rejects it or when it has
                            // no "data" key, even if the call otherwise reports success.
                            if ((!ThemeUtils.isSuccess(response)) || (!response.has("data"))) {
                                //collect the status code and the error codes of the response
                                final ArrayList<Integer> codes = new ArrayList<>();
                                codes.add(response.optInt("statusCode"));
                                // If the "errors" array is missing, getJSONArray throws and
                                // control jumps to the catch block, which shows the general error
                                // dialog.
                                for (int i = 0, len = response.getJSONArray("errors").length(); i < len; i++) {
                                    codes.add(response.getJSONArray("errors").getJSONObject(i).optInt("errorCode"));
                                }
                                
                                //codes 800-809 lead to a new token request
                                boolean tokenError = false;
                                // For example, statusCode 401 with one errorCode 803 gives codes
                                // [401, 803]; the loop stops at 803 and a token request follows.
                                // Codes [500, 12] match nothing, so a notice dialog is shown.
                                for (int code = 800; code < 810; code++) {
                                    if (codes.contains(code)) {
                                        tokenError = true;
                                        break;
                                    }
                                }
                                
                                if (tokenError) {
                                    // The token listener is given this response listener, which
                                    // carries the activity and the hotel id needed to reload the
                                    // offers.
                                    final RoomOffersTokenListener listener = new RoomOffersTokenListener(this);
                                    final TokenResponseListener responseListener = new TokenResponseListener<>(listener, RoomOffers.this);
                                    final AuthErrorListener errorListener = new AuthErrorListener(RoomOffers.this);
                                    // The token request sends JSON rather than a form body and is
                                    // queued under its own tag, separate from the offers request.
                                    final Request tokenRequest = new ApiRequest("CUSTOMER_ID", listener, RoomOffers.this, "application/json; charset=UTF-8", "CUSTOMER_ID", Request.Method.POST,
                                            "https://apps.hotelservice.example/ncs/token/generateToken", responseListener, errorListener);
                                    // 15000 ms timeout per attempt, with Volley's default retry
                                    // count and backoff multiplier.
                                    tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    final RequestManager manager = RequestManager.getInstance();
                                    if (manager != null) {
                                        manager.add(RoomOffers.this, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                                    }
                                } else {
                                    // A cancelable notice that lists the server's error messages
                                    // and does nothing when OK is pressed.
                                    dialogX = DialogHelper.createNoticeDialog(RoomOffers.this, true, getString(R.string.oops), ThemeUtils.extractErrorMessages(response), getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);
                                    dialogX.show();
                                }
                            } else {
                                // Clearing before adding makes a reload replace the old offers
                                // instead of appending duplicates.
                                if (response.getJSONArray("data").length() != 0) {
                                    offers.clear();
                                    for (int i = 0, len = response.getJSONArray("data").length(); i < len; i++) {
                                        offers.add(new RoomOfferModel(response.getJSONArray("data").getJSONObject(i), null, 2));
                                    }
                                    
                                    if (RoomOffers.this.adapter != null) {
                                        RoomOffers.this.adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty data array gives a non-cancelable notice with the
                                    // server's message and RoomOffersFinisher as its OK action. A
                                    // missing "message" key throws into the catch block instead.
                                    dialogX = DialogHelper.createNoticeDialog(RoomOffers.this, false, getString(R.string.oops), response.getString("message"), getString(R.string.ok), new RoomOffersFinisher(this));
                                    dialogX.show();
                                }
                            }
                        } catch (Exception ex) {
                            // Catches JSON errors, missing keys and any other exception from the
                            // steps above; logs it and shows a cancelable general error dialog.
                            OutlineSupport.log(ex, ex);
                            final Dialog dialogX = DialogHelper.createNoticeDialog(RoomOffers.this, true, getString(R.string.oops), getString(R.string.error_explore_hotel_general_data), getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);
                            dialogX.show();
                        }
                    }
                },
                new RoomOffersErrorListener(RoomOffers.this, hotelId) {
                    @Override
                    public final void onErrorResponse(final VolleyError error) {
                        final LoadingDialog dialog = LoadingDialog.getInstance();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        
                        Dialog dialogX;
                        // Only HTTP errors with a status of 400 or more and a body reach this
                        // branch. For example, a 404 with a body of {"message":"No rooms"} shows
                        // "No rooms" followed by the retry question.
                        if ((error != null) && (error.networkResponse != null) && (error.networkResponse.statusCode >= 400) && (error.networkResponse.data != null)) {
                            try {
                                final JSONObject response = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                                // Passing this error listener as the target lets RetryAction reach
                                // the owner activity and the hotel id it holds.
                                dialogX = DialogHelper.createChoiceDialog(RoomOffers.this, true, getString(R.string.oops), response.optString("message") + "\n\nRetry?", getString(R.string.cancel).toUpperCase(Locale.ENGLISH), getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new RetryAction(0, this));
                            } catch (Exception ex) {
                                // Reached when the error body is not valid JSON; shows the general
                                // message but still offers a retry.
                                OutlineSupport.log(ex, ex);
                                dialogX = DialogHelper.createChoiceDialog(RoomOffers.this, true, getString(R.string.oops), getString(R.string.error_explore_hotel_general_data) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(Locale.ENGLISH), getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new RetryAction(1, this));
                            }
                        } else if (error instanceof TimeoutError) {
                            dialogX = DialogHelper.createChoiceDialog(RoomOffers.this, true, getString(R.string.oops), getString(R.string.error_request_timeout) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(Locale.ENGLISH), getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new RetryAction(2, this));
                        } else {
                            // Covers a null error, errors with no response or no body, and
                            // statuses below 400, such as connection failures.
                            dialogX = DialogHelper.createChoiceDialog(RoomOffers.this, true, getString(R.string.oops), getString(R.string.error_explore_hotel_general_data) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(Locale.ENGLISH), getString(R.string.yes).toUpperCase(Locale.ENGLISH), null, new RetryAction(3, this));
                        }
                        
                        // Every branch above assigns dialogX, so one show call covers all of them.
                        dialogX.show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                final Map<String, String> params = super.getParams();
                params.put("hotelId", hotelId);
                return params;
            }
        };
        // Same timeout and backoff as the token request.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        
        // Shown before the request is queued, so the response or error handler has an open dialog
        // to dismiss.
        final LoadingDialog dialogX = LoadingDialog.getInstance();
        if (dialogX != null) {
            dialogX.show(RoomOffers.this, getString(R.string.please_wait), false);
        }
        
        final RequestManager manager = RequestManager.getInstance();
        if (manager != null) {
            // Queued under its own tag, separate from the token request's tag.
            manager.add(this, request, false, "TAG_SDA_ROOM_OFFERS", "10270");
        }
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_offers);
        
        // Handles a missing intent, missing extras or no "hotel" extra. Dismissing the dialog
        // finishes the activity, and the early return skips all view setup, so the adapter stays
        // null and no request is sent.
        if ((getIntent() == null) || (getIntent().getExtras() == null) || ((getIntent() != null) ? getIntent().getExtras().get("hotel") : null) == null) {
            final Dialog dialog = DialogHelper.createNoticeDialog(RoomOffers.this, true, getString(R.string.oops), getString(R.string.error_room_offers), getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);
            dialog.setOnDismissListener(d -> finish());
            dialog.show();
            return;
        }
        //initiate query variables from bundled parameters
        hotel = (getIntent() != null) ? ((HotelModel) getIntent().getExtras().getParcelable("hotel")) : null;
        
        //validate query variables
        if ((hotel == null) || (TextUtils.isEmpty(hotel.hotelId))) {
            // Covers a "hotel" extra that comes back null from getParcelable or has an empty
            // hotelId; it ends the activity in the same way.
            final Dialog dialog = DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_room_offers), getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);
            dialog.setOnDismissListener(d -> finish());
            dialog.show();
            return;
        }
        
        //init views
        ((MHTextView) findCachedView(ViewIds.tvHotelName)).setText(hotel.hotelName);
        
        //init adapter
        adapter = new RoomOffersAdapter(offers, this, new RoomOffersItemListener(this));
        
        //init offers list
        final RecyclerView offersL = (RecyclerView) findCachedView(ViewIds.rvRoomOffers);
        // A vertical list in normal, not reversed, order.
        offersL.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        offersL.setAdapter(adapter);
        
        //init other views
        ((MHImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(clickListener);
        ((MHImageView) findCachedView(ViewIds.ivHome)).setOnClickListener(clickListener);
        
        //query room offers
        loadOffers(hotel.hotelId);
    }
    
    //looks up a view once and keeps it by its id
    public View findCachedView(final int id) {
        // The map is created on first use, so it exists before any lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        
        View view = (View) this.viewCache.get(id);
        // A null result from findViewById is stored too, but reads back as null, so that id is
        // looked up again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        
        return view;
    }
    
    /**
     * Response listener of one offers request; it keeps the screen and the hotel id that a reload
     * after a token refresh needs.
     */
    public abstract static class OffersResponseListener implements Response.Listener<String> {
        /**
         * The activity whose loadOffers a reload calls.
         */
        public final RoomOffers roomOffers;
        /**
         * Holds the hotel id that loadOffers passes in, ready for a reload after a token refresh.
         */
        public final String reloadKey;

        public OffersResponseListener(RoomOffers roomOffers, String reloadKey) {
            this.roomOffers = roomOffers;
            this.reloadKey = reloadKey;
        }
    }

    // Requests the offers of the hotel again, e.g. after a new token arrived.
    public static void reloadOffers(RoomOffers roomOffers, String hotelId) {
        // A static entry point for reloading from outside the instance; it calls loadOffers, which
        // sends a fresh request.
        roomOffers.loadOffers(hotelId);
    }

}
