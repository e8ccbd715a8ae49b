/*
 * Loads the logged-in user's bookings from a server, splits them by check-in date into past and
 * upcoming lists, and shows them in a two-page pager with one tab label per page. onCreate reads
 * the user and, when there is one, wires the click listener and calls getBookings. Its response
 * handler refills pastBookings and upcomingBookings, then calls setupViewPager, which hands both
 * lists to a new adapter. Error dialogs offer a retry that runs reload and so getBookings again.
 * cancelBooking queues a separate cancel request for one booking, and every view lookup goes
 * through getCachedView.
 */
package com.zalbevo.timehotels;

import app.booking.MyBookingsItemListener;
import app.booking.ChainedComparator;
import app.booking.FlagFirstComparator;
import app.booking.MyBookingsTabPageListener;
import app.booking.MyBookingsCancelResponseListener;
import app.booking.CancelBookingListener;
import app.booking.network.ApiRequest;
import app.booking.CallbackRunner;
import app.booking.MyBookingsRefreshCallback;
import app.booking.ViewIds;
import app.ui.adapters.BookingsPagerAdapter;
import app.model.UserProfile;
import app.booking.model.BookingModel;
import app.booking.network.ThemeUtils;
import app.booking.GenerateTokenRequest;
import app.booking.network.RequestManager;
import app.booking.network.AuthErrorListener;
import app.booking.network.TokenResponseListener;
import app.booking.network.DatabaseQueriesKt;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.widgets.MHImageView;
import com.zalbevo.timehotels.widgets.MHRelativeLayout;
import com.zalbevo.timehotels.widgets.MHTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class MyBookings extends AppCompatActivity {
    /**
     * Maps view ids to the views found by getCachedView; it is created on the first lookup and
     * stays null until then.
     */
    public HashMap viewCache;
    /**
     * Both lists belong to this activity and are handed by reference to the adapter in
     * setupViewPager; the response handler clears and refills them on each successful load.
     */
    public final ArrayList<BookingModel> pastBookings = new ArrayList<>();
    public final ArrayList<BookingModel> upcomingBookings = new ArrayList<>();
    /**
     * Replaced by a new adapter each time setupViewPager runs.
     */
    public BookingsPagerAdapter bookingsAdapter;
    /**
     * Set in onCreate; when it is null, onCreate stops before any booking request is made, and
     * getParams would send the text "null" as userId.
     */
    public UserProfile user;

    /**
     * Builds a fresh adapter over the current past and upcoming lists, attaches it and the tab
     * page listener to the pager, and opens page 1. Pages match the tab clicks in clickListener: 0
     * is past and 1 is upcoming. The label styling here mirrors the upcoming branch of
     * clickListener, so the highlighted label agrees with the opened page; change both together.
     */
    public static final void setupViewPager(MyBookings myBookings) {
        FragmentManager supportFragmentManager = myBookings.getSupportFragmentManager();
        ArrayList<BookingModel> arrayList = myBookings.pastBookings;
        ArrayList<BookingModel> arrayList2 = myBookings.upcomingBookings;
        MyBookingsItemListener actionListener = new MyBookingsItemListener(myBookings);
        myBookings.bookingsAdapter = new BookingsPagerAdapter(supportFragmentManager, myBookings, arrayList, arrayList2, actionListener);
        // The pager is fetched through the cache on each use, and every call returns the same
        // view.
        ViewPager viewPager = (ViewPager) myBookings.getCachedView(ViewIds.vpBookings);
        viewPager.setAdapter(myBookings.bookingsAdapter);
        ((ViewPager) myBookings.getCachedView(ViewIds.vpBookings)).addOnPageChangeListener(new MyBookingsTabPageListener(myBookings));
        ViewPager viewPager2 = (ViewPager) myBookings.getCachedView(ViewIds.vpBookings);
        viewPager2.setCurrentItem(1);
        MHTextView mHTextView = (MHTextView) myBookings.getCachedView(ViewIds.tvMyBookingsUpcoming);
        ThemeUtils.tintText(mHTextView, "COLOUR_ACCENT");
        ThemeUtils.tintCompoundDrawables((MHTextView) myBookings.getCachedView(ViewIds.tvMyBookingsUpcoming), "COLOUR_ACCENT");
        ((MHTextView) myBookings.getCachedView(ViewIds.tvMyBookingsPast)).setTextColor(ContextCompat.getColor(myBookings, R.color.colorGray50));
        ThemeUtils.tintCompoundDrawables((MHTextView) myBookings.getCachedView(ViewIds.tvMyBookingsPast), "COLOUR_DEFAULT");
    }

    /**
     * Builds a POST request for the current user's bookings, shows the loading dialog and queues
     * the request. Three outcomes come back: a valid reply rebuilds the lists and the pager; a
     * failed reply carrying a token code starts a token request; and every other failure ends in a
     * dialog.
     */
    public final void getBookings() {
        Request request = new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST,
                "https://apps.hotelapp.example/SDA/getBookings", new ReloadHandler(this) {
            @Override
            public void onResponse(Object response) {
                String body = (String) response;
                // The loading dialog shown before queueing is dismissed first, whatever the reply
                // holds.
                LoadingDialog progressDialog = LoadingDialog.getInstance();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject resp = new JSONObject(body);
                    boolean success = ThemeUtils.isSuccess(resp);
                    boolean tokenExpired = false;
                    // A reply counts as failed when the success check fails or when it has no data
                    // array. The statusCode and every errors[].errorCode are pooled, so a code in
                    // either place counts. A reply without an errors array throws here and ends in
                    // the generic error notice in the outer catch.
                    if (!success || !resp.has("data")) {
                        ArrayList<Integer> codes = new ArrayList<>();
                        codes.add(resp.optInt("statusCode"));
                        int errorCount = resp.getJSONArray("errors").length();
                        for (int index = 0; index < errorCount; index++) {
                            codes.add(resp.getJSONArray("errors").getJSONObject(index).optInt("errorCode"));
                        }
                        // Status or error codes 800 to 809 trigger a token refresh
                        for (int code = 800; code < 810; code++) {
                            // Example: statusCode 200 with errors [{errorCode: 803}] pools [200,
                            // 803]; 803 is in range, so a token is requested instead of an error
                            // being shown. With statusCode 401 and no error entries the pool is
                            // [401], and the notice dialog appears.
                            if (codes.contains(code)) {
                                tokenExpired = true;
                                break;
                            }
                        }
                        if (tokenExpired) {
                            MyBookings bookings = MyBookings.this;
                            // The refresh callback receives this handler, whose outer screen is
                            // the one to reload; no dialog is shown on this path.
                            MyBookingsRefreshCallback callback = new MyBookingsRefreshCallback(this);
                            TokenResponseListener responseListener = new TokenResponseListener<>(callback, bookings);
                            AuthErrorListener errorListener = new AuthErrorListener(bookings);
                            Request tokenRequest = new ApiRequest("YOUR_CUSTOMER_ID", callback, bookings,
                                    "application/json; charset=UTF-8", "YOUR_CUSTOMER_ID", Request.Method.POST,
                                    "https://apps.hotelapp.example/ncs/token/generateToken", responseListener, errorListener);
                            // A Volley retry policy: the first attempt has a 15 s timeout, and one
                            // retry follows whose timeout grows by the 1.0 multiplier to 30 s.
                            tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                            RequestManager requestManager = RequestManager.getInstance();
                            if (requestManager != null) {
                                // Queued under its own tag, separate from the bookings request.
                                requestManager.add(bookings, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                            }
                            // Returning here skips both the error dialog and the list rebuild, so
                            // the current lists and pager stay as they were.
                            return;
                        }
                        MyBookings bookings = MyBookings.this;
                        String title = MyBookings.this.getString(R.string.oops);
                        // The dialog text comes from the reply's own error messages.
                        String message = ThemeUtils.extractErrorMessages(resp);
                        String ok = MyBookings.this.getString(R.string.ok);
                        String okUpper = ok.toUpperCase(Locale.ENGLISH);
                        DialogHelper.createNoticeDialog(bookings, true, title, message, okUpper, null).show();
                        return;
                    }
                    // The lists are cleared before parsing, so a reload replaces entries rather
                    // than appending them. If parsing fails part way, the lists keep only the
                    // bookings handled so far, and the pager is not rebuilt.
                    MyBookings.this.pastBookings.clear();
                    MyBookings.this.upcomingBookings.clear();
                    int length = resp.getJSONArray("data").length();
                    for (int index = 0; index < length; index++) {
                        JSONObject jsonObject = resp.getJSONArray("data").getJSONObject(index);
                        BookingModel booking = new BookingModel(jsonObject);
                        // Check-in dates are parsed as whole days, so each becomes local midnight
                        // of that day. Example: with the time now at 14:00 on the 10th, a check-in
                        // on the 10th is midnight before now and goes to past, while one on the
                        // 11th goes to upcoming.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        try {
                            Date date = format.parse(booking.checkInDate);
                            Date now = Calendar.getInstance().getTime();
                            // Bookings dated before now are past, the rest are upcoming
                            if (date != null) {
                                (date.before(now) ? MyBookings.this.pastBookings : MyBookings.this.upcomingBookings).add(booking);
                            }
                            ArrayList<BookingModel> upcoming = MyBookings.this.upcomingBookings;
                            FlagFirstComparator selector = new FlagFirstComparator<>();
                            // The upcoming list is re-sorted after each booking, so it is in
                            // comparator order when the loop ends.
                            kotlin.collections.CollectionsKt.sortWith(upcoming, new ChainedComparator(selector));
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e1);
                        }
                    }
                    // Runs only after every data entry has been placed, so the adapter receives
                    // complete lists. The container is made visible only here, so it stays hidden
                    // after a failed load.
                    MyBookings.setupViewPager(MyBookings.this);
                    RelativeLayout layout = (MHRelativeLayout) MyBookings.this.getCachedView(ViewIds.rlBookingsContainer);
                    layout.setVisibility(View.VISIBLE);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e1);
                    Activity activity = MyBookings.this;
                    String title = activity.getString(R.string.oops);
                    String message = MyBookings.this.getString(R.string.error_get_bookings);
                    String ok = MyBookings.this.getString(R.string.ok);
                    DialogHelper.createNoticeDialog(activity, true, title, message, ok.toUpperCase(Locale.ENGLISH), null).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                LoadingDialog progressDialog = LoadingDialog.getInstance();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                NetworkResponse networkResponse;
                Activity activity;
                String title;
                String message;
                String negative;
                String positive;
                CallbackRunner retryListener;
                Dialog dialog;
                // Three cases: an HTTP status of 400 or more with a body; any other error that is
                // not a timeout, including one with no response or a status below 400; and a
                // timeout. Each case shows a Cancel/Yes dialog whose Yes runs getBookings again
                // through its retry object.
                if ((error != null ? error.networkResponse : null) != null
                        && (networkResponse = error.networkResponse).statusCode >= 400 && networkResponse.data != null) {
                    try {
                        // The body is decoded as UTF-8 and its message field is put above the
                        // retry prompt.
                        String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                        JSONObject resp = new JSONObject(body);
                        MyBookings bookings = MyBookings.this;
                        String oops = MyBookings.this.getString(R.string.oops);
                        String retryMessage = resp.optString("message") + "\n\nRetry?";
                        String cancel = MyBookings.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                        String yes = MyBookings.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                        MyBookingsRetryA retry = new MyBookingsRetryA(MyBookings.this);
                        DialogHelper.createChoiceDialog(bookings, true, oops, retryMessage, cancel, yes, null, new CallbackRunner(retry)).show();
                        return;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e1);
                        activity = MyBookings.this;
                        title = activity.getString(R.string.oops);
                        message = MyBookings.this.getString(R.string.error_get_bookings) + "\n\nRetry?";
                        negative = MyBookings.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                        positive = MyBookings.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                        MyBookingsRetryB retry = new MyBookingsRetryB(MyBookings.this);
                        retryListener = new CallbackRunner(retry);
                    }
                    dialog = DialogHelper.createChoiceDialog(activity, true, title, message, negative, positive, null, retryListener);
                } else if (!(error instanceof TimeoutError)) {
                    Activity activity1 = MyBookings.this;
                    String title1 = activity1.getString(R.string.oops);
                    String message1 = MyBookings.this.getString(R.string.error_get_bookings) + "\n\nRetry?";
                    String negative1 = MyBookings.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                    String positive1 = MyBookings.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                    MyBookingsRetryD retry = new MyBookingsRetryD(MyBookings.this);
                    dialog = DialogHelper.createChoiceDialog(activity1, true, title1, message1, negative1, positive1, null, new CallbackRunner(retry));
                } else {
                    activity = MyBookings.this;
                    title = activity.getString(R.string.oops);
                    // Timeouts get their own message; under the retry policy this is reached after
                    // the 15 s attempt and the 30 s retry.
                    message = MyBookings.this.getString(R.string.error_request_timeout) + "\n\nRetry?";
                    negative = MyBookings.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                    positive = MyBookings.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                    MyBookingsRetryC retry = new MyBookingsRetryC(MyBookings.this);
                    retryListener = new CallbackRunner(retry);
                    dialog = DialogHelper.createChoiceDialog(activity, true, title, message, negative, positive, null, retryListener);
                }
                dialog.show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Adds userId to whatever parameters the request type already supplies.
                Map<String, String> map = super.getParams();
                UserProfile user = MyBookings.this.user;
                map.put("userId", String.valueOf(user != null ? Integer.valueOf(user.userId) : null));
                return map;
            }
        };
        // The same policy as the token request: 15 s, then one retry at 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        LoadingDialog progressDialog = LoadingDialog.getInstance();
        if (progressDialog != null) {
            // Shown before the request is queued; each listener dismisses it first.
            progressDialog.show(this, getString(R.string.please_wait), false);
        }
        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            requestManager.add(this, request, false, "TAG_SDA_GET_BOOKINGS", "10210");
        }
    }

    /**
     * The bookings response listener; outer is the screen whose bookings it loads, so a token
     * refresh (MyBookingsRefreshCallback) can reload them.
     */
    public abstract static class ReloadHandler implements Response.Listener {
        public final MyBookings outer;

        public ReloadHandler(MyBookings outer) {
            this.outer = outer;
        }
    }

    /**
     * Entry point for the retry objects. They call this with their stored screen, and it runs
     * getBookings again, which shows the loading dialog and replaces the lists on success.
     */
    public static final void reload(MyBookings myBookings) {
        myBookings.getBookings();
    }

    /**
     * Queues a cancel request for one booking. Both listeners receive the screen and that booking,
     * so the outcome handling is tied to it. The loading dialog and retry policy are set up the
     * same way as in getBookings.
     */
    public static final void cancelBooking(MyBookings myBookings, BookingModel booking) {
        Request request = new GenerateTokenRequest(myBookings, booking, "application/json; charset=UTF-8", Request.Method.POST,
                "https://apps.hotelapp.example/travelClick/book/cancelReservation",
                new CancelBookingListener<>(myBookings, booking), new MyBookingsCancelResponseListener(myBookings, booking));
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        LoadingDialog progressDialog = LoadingDialog.getInstance();
        if (progressDialog != null) {
            progressDialog.show(myBookings, myBookings.getString(R.string.please_wait), false);
        }
        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            requestManager.add(myBookings, request, false, "TAG_TRAVEL_CLICK_CANCEL_BOOKING", "10223");
        }
    }

    /**
     * Finds a view by id once and returns the cached view afterwards. A null result is stored but
     * reads back as null, so a missing id is looked up again on every call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Without a user, the notice closes the screen when dismissed, and onCreate returns at once:
     * it neither sets the listeners nor runs getBookings.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any getCachedView call, because lookups use findViewById
        // on it.
        setContentView(R.layout.my_bookings);
        this.user = DatabaseQueriesKt.getUser();
        if (this.user == null) {
            String string = getString(R.string.oops);
            String string2 = getString(R.string.error_not_logged_in);
            String string3 = getString(R.string.ok);
            Locale locale = Locale.ENGLISH;
            String upperCase = string3.toUpperCase(locale);
            Dialog notice = DialogHelper.createNoticeDialog(this, true, string, string2, upperCase, null);
            notice.setOnDismissListener(d -> finish());
            notice.show();
            return;
        }
        ((MHImageView) getCachedView(ViewIds.ivBack)).setOnClickListener(this.clickListener);
        ((MHTextView) getCachedView(ViewIds.tvMyBookingsPast)).setOnClickListener(this.clickListener);
        ((MHTextView) getCachedView(ViewIds.tvMyBookingsUpcoming)).setOnClickListener(this.clickListener);
        getBookings();
    }

    /**
     * Handles the back icon and the two tab labels. Selecting a tab highlights its label in the
     * accent colour, grays the other label and moves the pager: past goes to page 0 and upcoming
     * to page 1. Any other id returns without touching the pager. Page swipes are handled by the
     * separate tab page listener set in setupViewPager.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            ViewPager pager;
            int position;
            switch (view.getId()) {
                case R.id.ivBack:
                    MyBookings.this.finish();
                    return;
                case R.id.tvMyBookingsPast: {
                    MHTextView selected = (MHTextView) MyBookings.this.getCachedView(ViewIds.tvMyBookingsPast);
                    ThemeUtils.tintText(selected, "COLOUR_ACCENT");
                    ThemeUtils.tintCompoundDrawables((MHTextView) MyBookings.this.getCachedView(ViewIds.tvMyBookingsPast), "COLOUR_ACCENT");
                    ((MHTextView) MyBookings.this.getCachedView(ViewIds.tvMyBookingsUpcoming))
                            .setTextColor(ContextCompat.getColor(MyBookings.this, R.color.colorGray50));
                    ThemeUtils.tintCompoundDrawables((MHTextView) MyBookings.this.getCachedView(ViewIds.tvMyBookingsUpcoming), "COLOUR_DEFAULT");
                    pager = (ViewPager) MyBookings.this.getCachedView(ViewIds.vpBookings);
                    position = 0;
                    break;
                }
                case R.id.tvMyBookingsUpcoming: {
                    MHTextView selected = (MHTextView) MyBookings.this.getCachedView(ViewIds.tvMyBookingsUpcoming);
                    ThemeUtils.tintText(selected, "COLOUR_ACCENT");
                    ThemeUtils.tintCompoundDrawables((MHTextView) MyBookings.this.getCachedView(ViewIds.tvMyBookingsUpcoming), "COLOUR_ACCENT");
                    ((MHTextView) MyBookings.this.getCachedView(ViewIds.tvMyBookingsPast))
                            .setTextColor(ContextCompat.getColor(MyBookings.this, R.color.colorGray50));
                    ThemeUtils.tintCompoundDrawables((MHTextView) MyBookings.this.getCachedView(ViewIds.tvMyBookingsPast), "COLOUR_DEFAULT");
                    pager = (ViewPager) MyBookings.this.getCachedView(ViewIds.vpBookings);
                    position = 1;
                    break;
                }
                default:
                    return;
            }
            // Reached only from the two tab cases, each of which sets both pager and position.
            pager.setCurrentItem(position);
        }
    };
}
