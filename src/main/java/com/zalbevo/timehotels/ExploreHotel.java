/*
 * Shows one hotel passed in the launching Intent: an image pager with dot indicators, a list of
 * explore entries read from the local database and sorted, and a Book button that appears only
 * when the caller allows booking. Tapping an entry dispatches on its exploreHotelId, either to a
 * list already inside the hotel parcel (restaurants, spas) or to one of five loader methods that
 * POST the hotel id or city name and open a detail screen with the parsed result. The five loaders
 * share one pattern: the loading dialog is shown before the request is queued and dismissed first
 * in both listeners. Server errors carrying a code from 800 to 809 trigger a token request whose
 * callback re-invokes the same loader, and transport failures offer a Yes/Cancel retry. Every
 * request reads the hotel field, so it must be set in onCreate before initializeUIComponents wires
 * any of this up.
 */
package com.zalbevo.timehotels;

import app.booking.ExploreHotelPageListener;
import app.booking.IndexComparator;
import app.ui.adapters.ExploreHotelAdapter;
import app.ui.adapters.ImagePagerAdapter;
import app.listener.OnTokenIssuedListener;
import app.model.Attraction;
import app.model.CityGuideModel;
import app.model.ExploreHotelModel;
import app.model.HotelModel;
import app.model.MeetingEventModel;
import app.model.ServiceDirectoryModel;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.RequestManager;
import app.booking.network.AuthErrorListener;
import app.booking.network.ApiRequest;
import app.booking.network.TokenResponseListener;
import app.booking.network.ThemeUtils;
import app.dialog.BaseActivity;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ExploreHotel extends BaseActivity {

    /**
     * Pager image URLs; the same instance is handed to ImagePagerAdapter, so it is cleared and
     * refilled in place and followed by notifyDataSetChanged, never reassigned, or the adapter
     * would keep showing the old list.
     */
    public final ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Parcel taken from the "hotel" extra; the Book click, the list callback and every loader's
     * getParams read it, and it stays null only when onCreate bails out before building the
     * screen.
     */
    public HotelModel hotel;
    /**
     * Read from the "allowBooking" extra; Bundle.getBoolean yields false when the key is absent,
     * and only a true value makes tvBookNow visible.
     */
    public boolean allowBooking = false;
    public ImagePagerAdapter imagePagerAdapter;
    /**
     * Holds one dot ImageView per image when there are at least two; highlightIndicator casts
     * every child to ImageView, so nothing else may be added here.
     */
    public LinearLayout indicatorLayout;

    /**
     * One listener serves both the back arrow and the Book button, telling them apart by view id;
     * other ids fall through and do nothing.
     */
    public final View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvBookNow:
                // ThemeUtils.restartToMain runs before BookARoom is started; keep this order when
                // changing the booking flow.
                ThemeUtils.restartToMain(ExploreHotel.this);
                // The hotel goes on under the same "hotel" key that onCreate reads here, so
                // BookARoom receives the parcel this screen was given.
                Intent i = new Intent(ExploreHotel.this, BookARoom.class);
                i.putExtra("hotel", hotel);
                startActivity(i);
                break;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_hotel);

        // The screen needs a hotel, so the intent, its extras and the "hotel" key must all be
        // present; otherwise the else branch shows the error notice and nothing is built.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("hotel") != null) {
            hotel = getIntent().getExtras().getParcelable("hotel");
            allowBooking = getIntent().getExtras().getBoolean("allowBooking");

            // The key can exist yet the parcel can still come back null; initializeUIComponents
            // dereferences hotel at once, so it must not run in that case.
            if (hotel == null) {
                Dialog notice = DialogHelper.createNoticeDialog(ExploreHotel.this, true, getString(R.string.oops), getString(R.string.error_in_booking_process), getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);
                // Finishing on dismiss means the user returns to the previous screen instead of
                // staying on an empty layout.
                notice.setOnDismissListener(d -> finish());
                notice.show();
                // Leaves before initializeUIComponents, which would throw on the null hotel.
                return;
            }

            initializeUIComponents();
        } else {
            Dialog notice = DialogHelper.createNoticeDialog(ExploreHotel.this, true, getString(R.string.oops), getString(R.string.error_in_booking_process), getString(R.string.ok).toUpperCase(Locale.ENGLISH), null);
            notice.setOnDismissListener(d -> finish());
            notice.show();
        }
    }

    /**
     * Builds the screen in a fixed order: the pager is bound to the still-empty imageUrls, then
     * the explore list and click listeners are wired, and only then are the URLs and dots filled
     * in and the adapter notified.
     */
    private void initializeUIComponents() {
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvBookNow = findViewById(R.id.tvBookNow);
        ViewPager vpImages = findViewById(R.id.vpImages);
        TextView tvHotelName = findViewById(R.id.tvHotelName);
        tvHotelName.setText(hotel.hotelName);

        if (allowBooking) tvBookNow.setVisibility(View.VISIBLE);

        RecyclerView rvExploreHotel = findViewById(R.id.rvExploreHotel);
        indicatorLayout = findViewById(R.id.llPagerIndicator);
        imagePagerAdapter = new ImagePagerAdapter(this, imageUrls);
        vpImages.setAdapter(imagePagerAdapter);
        // ViewPager keeps up to ten pages on each side of the current one alive, so swiping back
        // and forth across a typical gallery does not rebuild image pages.
        vpImages.setOffscreenPageLimit(10);
        // The page listener receives this activity so page changes can reach the dot indicator.
        vpImages.addOnPageChangeListener(new ExploreHotelPageListener(this));

        // Entries for this hotel id come from the local query and are sorted with IndexComparator
        // before the adapter sees them, so list positions follow the comparator's order, not the
        // query's.
        ArrayList<ExploreHotelModel> data = DatabaseQueriesKt.getExploreHotels(hotel.hotelId);
        Collections.sort(data, new IndexComparator(this));
        // The callback switches on the entry's exploreHotelId string; an id outside "1" to "10"
        // matches no case and the tap does nothing. For example, id "3" POSTs to the getFacilities
        // path and uses the entry's name as the next screen's title.
        ExploreHotelAdapter exploreHotelAdapter = new ExploreHotelAdapter(ExploreHotel.this, data, hotel, (position, model) -> {
            switch (model.exploreHotelId) {
                // Ids 1 to 4 share one loader and differ only in the endpoint path suffix.
                case "1":
                    loadExploreGeneralData("getAtGlance", model.name);
                    break;
                case "2":
                    loadExploreGeneralData("getDestination", model.name);
                    break;
                case "3":
                    loadExploreGeneralData("getFacilities", model.name);
                    break;
                case "4":
                    loadExploreGeneralData("getHotelPolicies", model.name);
                    break;
                case "5":
                    // Attractions and the city guide (id 6) are looked up by the hotel's city
                    // name, not its id.
                    loadAttractions(model.name);
                    break;
                case "6":
                    loadCityGuide(model.name);
                    break;
                case "7":
                    // Restaurants come from the parcel already in hand, so no request is made; an
                    // empty list shows the no_restaurants notice instead of opening an empty
                    // screen.
                    if (hotel.restaurants.size() > 0) {
                        Intent intent = new Intent(ExploreHotel.this, RestaurantsBarsExplore.class);
                        intent.putExtra("title", model.name);
                        // Only the restaurants screen also receives the hotel's country.
                        intent.putExtra("country", hotel.country);
                        intent.putExtra("data", hotel.restaurants);
                        startActivity(intent);
                    } else
                        DialogHelper.createNoticeDialog(ExploreHotel.this, true, getString(R.string.oops), getString(R.string.no_restaurants), getString(R.string.ok).toUpperCase(), null).show();
                    break;
                case "8":
                    loadMeetingsEvents(model.name);
                    break;
                case "9":
                    loadServiceDirectories(model.name);
                    break;
                case "10":
                    // Spas follow the restaurants pattern: local list, no request, and the no_spas
                    // notice when it is empty.
                    if (hotel.spas.size() > 0) {
                        Intent intent = new Intent(ExploreHotel.this, SpasExplore.class);
                        intent.putExtra("title", model.name);
                        intent.putExtra("data", hotel.spas);
                        startActivity(intent);
                    } else
                        DialogHelper.createNoticeDialog(ExploreHotel.this, true, getString(R.string.oops), getString(R.string.no_spas), getString(R.string.ok).toUpperCase(), null).show();
                    break;
            }
        });
        // Vertical and not reversed, so the first sorted entry appears at the top.
        rvExploreHotel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvExploreHotel.setItemAnimator(new DefaultItemAnimator());
        rvExploreHotel.setAdapter(exploreHotelAdapter);

        ivBack.setOnClickListener(clickListener);
        tvBookNow.setOnClickListener(clickListener);

        // Clearing first keeps imageUrls equal to this hotel's images even if the method runs
        // again.
        imageUrls.clear();
        // With no gallery images the thumbnail becomes the single page, so the pager always has at
        // least one page; a single URL then fails the size check below and gets no dots.
        if (hotel.images.isEmpty())
            imageUrls.add(hotel.thumbnail);
        else
            for (int i = 0; i < hotel.images.size(); i++) {
                imageUrls.add(hotel.images.get(i).url);
            }

        // Dots appear only for two or more images; with three URLs, three 8dp dots are added and
        // dot 0 is tinted white.
        if (imageUrls.size() > 1) {
            // Removing existing children first keeps the dot count equal to the URL count, which
            // highlightIndicator relies on when it maps a page position to a child index.
            indicatorLayout.removeAllViews();
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView newView = new ImageView(this);
                // Each dot is an 8dp square with a 5dp end margin, converted to pixels through
                // ThemeUtils.dpToPx.
                int dimens8dp = ThemeUtils.dpToPx(8);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dimens8dp, dimens8dp);
                lp.setMarginEnd(ThemeUtils.dpToPx(5));
                newView.setLayoutParams(lp);
                newView.setImageDrawable(getDrawable(R.drawable.ic_dot));
                indicatorLayout.addView(newView);
            }

            highlightIndicator(0);
        }

        // The adapter was created while the list was empty, so it must be told about the URLs
        // added above.
        imagePagerAdapter.notifyDataSetChanged();
        highlightIndicator(0);
    }

    /**
     * Static entry point that takes the activity explicitly and forwards the page position to
     * highlightIndicator.
     */
    public static void updatePagerIndicator(ExploreHotel exploreHotel, int position) {
        exploreHotel.highlightIndicator(position);
    }

    /**
     * Tints the dot at position white and every other dot gray. With four dots and position 2,
     * child 2 turns white and children 0, 1 and 3 turn gray; a position with no matching child
     * leaves every dot gray.
     */
    public final void highlightIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
            imageView.setColorFilter(ContextCompat.getColor(this, (i == position) ? R.color.colorWhite : R.color.colorGray50));
        }
    }

    /**
     * Fetches meetings and events for this hotel by id; a non-empty data array becomes
     * MeetingEventModel objects passed to MeetingsEvents with the title, and an empty array shows
     * the no-meetings notice.
     */
    public final void loadMeetingsEvents(String title) {
        Request<String> request = new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST, "https://api.service.example/SDA/getMeetingsAndEvents", response -> {
            // Every response path starts by dismissing the loading dialog shown before the request
            // was queued, so it never stays up after an answer arrives.
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();

            try {
                // A body that is not valid JSON, or a missing data or errors array, throws into
                // the catch below and ends in the generic meetings error notice.
                JSONObject jsonObject = new JSONObject(response);
                // Success needs ThemeUtils.isSuccess to accept the body and a data key to be
                // present; otherwise the body is treated as an error report.
                if (ThemeUtils.isSuccess(jsonObject) && jsonObject.has("data")) {
                    if (jsonObject.getJSONArray("data").length() > 0) {
                        Intent i = new Intent(this, MeetingsEvents.class);
                        ArrayList<MeetingEventModel> eventModels = new ArrayList<>();
                        for (int j = 0; j < jsonObject.getJSONArray("data").length(); j++) {
                            eventModels.add(new MeetingEventModel(jsonObject.getJSONArray("data").getJSONObject(j)));
                        }
                        i.putExtra("title", title);
                        i.putExtra("data", eventModels);
                        startActivity(i);
                    } else {
                        DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_no_meetings_events), getString(R.string.ok).toUpperCase(), null).show();
                    }
                } else {
                    // Collects the top-level statusCode (0 when absent, through optInt) followed
                    // by each errors entry's errorCode, so a token code in either place is caught.
                    ArrayList<Integer> errorCodes = new ArrayList<>();
                    errorCodes.add(jsonObject.optInt("statusCode"));
                    int errorCount = jsonObject.getJSONArray("errors").length();
                    for (int j = 0; j < errorCount; j++) {
                        errorCodes.add(jsonObject.getJSONArray("errors").getJSONObject(j).optInt("errorCode"));
                    }
                    boolean tokenError = false;
                    // Checks codes 800 through 809 inclusive; for example, errors
                    // [{"errorCode":803}] or a statusCode of 805 takes the token path.
                    for (int code = 800; code < 810; code++) {
                        if (errorCodes.contains(code)) {
                            tokenError = true;
                            break;
                        }
                    }
                    if (tokenError) {
                        // Generate a new token, then repeat this request
                        OnTokenIssuedListener callback = token -> loadMeetingsEvents(title);
                        Request tokenRequest = new ApiRequest("kioskOWS", callback, this, "application/json; charset=UTF-8", "kioskOWS", Request.Method.POST,
                                "https://api.service.example/ncs/token/generateToken", new TokenResponseListener<>(callback, this), new AuthErrorListener(this));
                        // 15 second timeout, one retry and a backoff multiplier of 1.0, so the
                        // retry also waits 15 seconds; the main request uses the same policy.
                        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                        RequestManager requestManager = RequestManager.getInstance();
                        // With no RequestManager instance the token request is not sent, and since
                        // the method returns right after, no dialog appears either.
                        if (requestManager != null) {
                            requestManager.add(this, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                        }
                        // Returning here skips the error notice below, because the token callback
                        // will repeat the request.
                        return;
                    }
                    // Any other server error shows the messages that
                    // ThemeUtils.extractErrorMessages builds from the body.
                    DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), ThemeUtils.extractErrorMessages(jsonObject), getString(R.string.ok).toUpperCase(), null).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_meetings_events), getString(R.string.ok).toUpperCase(), null).show();
            }
        }, error -> {
            // Error listeners also dismiss the loading dialog first, for the same reason as the
            // response path.
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();
            // Only an HTTP status of 400 or more with a body is parsed for a server message;
            // timeouts and lost connections have no networkResponse and go to the generic retry
            // prompt.
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                    // The choice dialog's Cancel action is null and its Yes action calls this
                    // loader again with the same title; a body without a message key still shows
                    // the retry prompt.
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), jsonObject.optString("message") + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadMeetingsEvents(title)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // A body that is not JSON falls back to the generic meetings error text, still
                    // offering the retry.
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_meetings_events) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadMeetingsEvents(title)).show();
                }
            } else {
                DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_meetings_events) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                        null, () -> loadMeetingsEvents(title)).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                try {
                    params.put("hotelId", hotel.hotelId);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return params;
            }
        };

        // Same retry policy as the token request: 15 seconds, one retry, no growth in timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        // The dialog must be shown before the request is queued, because both listeners dismiss
        // it.
        Objects.requireNonNull(LoadingDialog.getInstance()).show(this, getString(R.string.please_wait), false);
        // The tag string and code passed here identify this call to RequestManager; the token
        // request uses its own pair.
        Objects.requireNonNull(RequestManager.getInstance()).add(this, request, false, "TAG_SDA_MEETINGS_EVENTS", "10091");
    }

    /**
     * Same flow as loadMeetingsEvents, but against getServiceDirectories: a non-empty data array
     * becomes ServiceDirectoryModel objects sent to ServiceDirectory, and an empty array shows the
     * no-service-directories notice.
     */
    public final void loadServiceDirectories(String title) {
        Request<String> request = new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST, "https://api.service.example/SDA/getServiceDirectories", response -> {
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();

            try {
                JSONObject jsonObject = new JSONObject(response);
                // As in the other loaders, an unparsable body or missing errors array lands in the
                // catch and shows error_service_directory.
                if (ThemeUtils.isSuccess(jsonObject) && jsonObject.has("data")) {
                    if (jsonObject.getJSONArray("data").length() > 0) {
                        Intent i = new Intent(this, ServiceDirectory.class);
                        i.putExtra("title", title);
                        ArrayList<ServiceDirectoryModel> eventModels = new ArrayList<>();
                        for (int j = 0; j < jsonObject.getJSONArray("data").length(); j++) {
                            eventModels.add(new ServiceDirectoryModel(jsonObject.getJSONArray("data").getJSONObject(j)));
                        }
                        i.putExtra("data", eventModels);
                        startActivity(i);
                    } else {
                        DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_no_service_directories), getString(R.string.ok).toUpperCase(), null).show();
                    }
                } else {
                    ArrayList<Integer> errorCodes = new ArrayList<>();
                    errorCodes.add(jsonObject.optInt("statusCode"));
                    int errorCount = jsonObject.getJSONArray("errors").length();
                    for (int j = 0; j < errorCount; j++) {
                        errorCodes.add(jsonObject.getJSONArray("errors").getJSONObject(j).optInt("errorCode"));
                    }
                    boolean tokenError = false;
                    // Same 800 to 809 token window as the other loaders.
                    for (int code = 800; code < 810; code++) {
                        if (errorCodes.contains(code)) {
                            tokenError = true;
                            break;
                        }
                    }
                    if (tokenError) {
                        // Generate a new token, then repeat this request
                        OnTokenIssuedListener callback = token -> loadServiceDirectories(title);
                        Request tokenRequest = new ApiRequest("kioskOWS", callback, this, "application/json; charset=UTF-8", "kioskOWS", Request.Method.POST,
                                "https://api.service.example/ncs/token/generateToken", new TokenResponseListener<>(callback, this), new AuthErrorListener(this));
                        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                        RequestManager requestManager = RequestManager.getInstance();
                        if (requestManager != null) {
                            // Nothing is queued if the manager instance is missing, and the return
                            // below then leaves the user with no dialog.
                            requestManager.add(this, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                        }
                        return;
                    }
                    DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), ThemeUtils.extractErrorMessages(jsonObject), getString(R.string.ok).toUpperCase(), null).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_service_directory), getString(R.string.ok).toUpperCase(), null).show();
            }
        }, error -> {
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();
            // HTTP errors with a body try to show the server message, and every branch here offers
            // a retry that calls loadServiceDirectories again.
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), jsonObject.optString("message") + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadServiceDirectories(title)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_service_directory) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadServiceDirectories(title)).show();
                }
            } else {
                DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_service_directory) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                        null, () -> loadServiceDirectories(title)).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Sends the hotel id, the same parameter the meetings and general-data loaders
                // use.
                Map<String, String> params = super.getParams();
                try {
                    params.put("hotelId", hotel.hotelId);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        // Shown before the request is queued so the listeners' dismiss has a dialog to close.
        Objects.requireNonNull(LoadingDialog.getInstance()).show(this, getString(R.string.please_wait), false);
        Objects.requireNonNull(RequestManager.getInstance()).add(this, request, false, "TAG_SDA_SERVICE_DIRECTORY", "10081");
    }

    /**
     * Shared loader for entry ids 1 to 4; endpoint is appended to the SDA base path, so
     * "getHotelPolicies" POSTs to .../SDA/getHotelPolicies with this hotel's id.
     */
    public final void loadExploreGeneralData(String endpoint, String title) {
        Request<String> request = new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST, "https://api.service.example/SDA/" + endpoint, response -> {
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();

            try {
                JSONObject jsonObject = new JSONObject(response);
                // Unlike the list loaders, data here is an object and is not checked for content;
                // ExploreHotelGeneralData is started whenever the call succeeds.
                if (ThemeUtils.isSuccess(jsonObject) && jsonObject.has("data")) {
                    Intent i = new Intent(this, ExploreHotelGeneralData.class);
                    i.putExtra("title", title);
                    // The text under value takes precedence; policy is used only when value is
                    // absent, and with neither key the screen starts without a data extra.
                    if (jsonObject.getJSONObject("data").has("value"))
                        i.putExtra("data", jsonObject.getJSONObject("data").getString("value"));
                    else if (jsonObject.getJSONObject("data").has("policy"))
                        i.putExtra("data", jsonObject.getJSONObject("data").getString("policy"));
                    startActivity(i);
                } else {
                    ArrayList<Integer> errorCodes = new ArrayList<>();
                    errorCodes.add(jsonObject.optInt("statusCode"));
                    int errorCount = jsonObject.getJSONArray("errors").length();
                    for (int j = 0; j < errorCount; j++) {
                        errorCodes.add(jsonObject.getJSONArray("errors").getJSONObject(j).optInt("errorCode"));
                    }
                    boolean tokenError = false;
                    // Same 800 to 809 token check; the retry below keeps both the endpoint and the
                    // title.
                    for (int code = 800; code < 810; code++) {
                        if (errorCodes.contains(code)) {
                            tokenError = true;
                            break;
                        }
                    }
                    if (tokenError) {
                        // Generate a new token, then repeat this request
                        OnTokenIssuedListener callback = token -> loadExploreGeneralData(endpoint, title);
                        Request tokenRequest = new ApiRequest("kioskOWS", callback, this, "application/json; charset=UTF-8", "kioskOWS", Request.Method.POST,
                                "https://api.service.example/ncs/token/generateToken", new TokenResponseListener<>(callback, this), new AuthErrorListener(this));
                        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                        RequestManager requestManager = RequestManager.getInstance();
                        if (requestManager != null) {
                            requestManager.add(this, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                        }
                        return;
                    }
                    DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), ThemeUtils.extractErrorMessages(jsonObject), getString(R.string.ok).toUpperCase(), null).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                // Parse failures, including a missing errors array in an error body, end in the
                // general-data error notice.
                DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_explore_hotel_general_data), getString(R.string.ok).toUpperCase(), null).show();
            }
        }, error -> {
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), jsonObject.optString("message") + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadExploreGeneralData(endpoint, title)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_explore_hotel_general_data) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadExploreGeneralData(endpoint, title)).show();
                }
            } else {
                // With no usable response body the generic text is shown, and Yes calls
                // loadExploreGeneralData with the same endpoint and title.
                DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_explore_hotel_general_data) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                        null, () -> loadExploreGeneralData(endpoint, title)).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Sends hotelId, so all four general-data endpoints are queried for the same
                // hotel.
                Map<String, String> params = super.getParams();
                try {
                    params.put("hotelId", hotel.hotelId);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        Objects.requireNonNull(LoadingDialog.getInstance()).show(this, getString(R.string.please_wait), false);
        Objects.requireNonNull(RequestManager.getInstance()).add(this, request, false, "TAG_SDA_EXPLORE_GENERAL_DATA", "10070");
    }

    /**
     * Looks up the city guide by the hotel's city name; success needs a data object with a
     * cityguide key, and the whole data object, not just that key, is parsed into CityGuideModel.
     */
    public final void loadCityGuide(String title) {
        Request<String> request = new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST, "https://api.service.example/SDA/getCityGuideAndTransportationByCityName", response -> {
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();

            try {
                JSONObject jsonObject = new JSONObject(response);
                if (ThemeUtils.isSuccess(jsonObject) && jsonObject.has("data")) {
                    // A successful reply without cityguide shows error_no_city_guide, the same
                    // text used below for parse and transport failures.
                    if (jsonObject.getJSONObject("data").has("cityguide")) {
                        Intent i = new Intent(this, CityGuide.class);
                        i.putExtra("title", title);
                        i.putExtra("data", new CityGuideModel(jsonObject.getJSONObject("data")));
                        startActivity(i);
                    } else {
                        DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_no_city_guide), getString(R.string.ok).toUpperCase(), null).show();
                    }
                } else {
                    ArrayList<Integer> errorCodes = new ArrayList<>();
                    errorCodes.add(jsonObject.optInt("statusCode"));
                    int errorCount = jsonObject.getJSONArray("errors").length();
                    for (int j = 0; j < errorCount; j++) {
                        errorCodes.add(jsonObject.getJSONArray("errors").getJSONObject(j).optInt("errorCode"));
                    }
                    boolean tokenError = false;
                    // Same 800 to 809 token window; on a match the callback repeats loadCityGuide
                    // with the same title.
                    for (int code = 800; code < 810; code++) {
                        if (errorCodes.contains(code)) {
                            tokenError = true;
                            break;
                        }
                    }
                    if (tokenError) {
                        // Generate a new token, then repeat this request
                        OnTokenIssuedListener callback = token -> loadCityGuide(title);
                        Request tokenRequest = new ApiRequest("kioskOWS", callback, this, "application/json; charset=UTF-8", "kioskOWS", Request.Method.POST,
                                "https://api.service.example/ncs/token/generateToken", new TokenResponseListener<>(callback, this), new AuthErrorListener(this));
                        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                        RequestManager requestManager = RequestManager.getInstance();
                        if (requestManager != null) {
                            requestManager.add(this, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                        }
                        return;
                    }
                    DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), ThemeUtils.extractErrorMessages(jsonObject), getString(R.string.ok).toUpperCase(), null).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_no_city_guide), getString(R.string.ok).toUpperCase(), null).show();
            }
        }, error -> {
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();
            // HTTP errors with a body show the server message; everything else shows
            // error_no_city_guide, and both offer a retry.
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), jsonObject.optString("message") + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadCityGuide(title)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_no_city_guide) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadCityGuide(title)).show();
                }
            } else {
                DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_no_city_guide) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                        null, () -> loadCityGuide(title)).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                try {
                    // Sends cityName from the hotel instead of hotelId, so hotels in the same city
                    // get the same guide.
                    params.put("cityName", hotel.city);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        Objects.requireNonNull(LoadingDialog.getInstance()).show(this, getString(R.string.please_wait), false);
        Objects.requireNonNull(RequestManager.getInstance()).add(this, request, false, "TAG_SDA_CITY_GUIDE", "10111");
    }

    /**
     * Fetches attractions by city name; a non-empty data array becomes Attraction objects sent to
     * CityAttractions, and an empty array shows the no-attractions notice.
     */
    public final void loadAttractions(String title) {
        Request<String> request = new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST, "https://api.service.example/SDA/getCityAttractionsByCityName", response -> {
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();

            try {
                JSONObject jsonObject = new JSONObject(response);
                if (ThemeUtils.isSuccess(jsonObject) && jsonObject.has("data")) {
                    // The emptiness check keeps CityAttractions from opening with an empty list.
                    if (jsonObject.getJSONArray("data").length() > 0) {
                        Intent i = new Intent(this, CityAttractions.class);
                        i.putExtra("title", title);
                        ArrayList<Attraction> attractions = new ArrayList<>();
                        for (int j = 0; j < jsonObject.getJSONArray("data").length(); j++) {
                            attractions.add(new Attraction(jsonObject.getJSONArray("data").getJSONObject(j)));
                        }
                        i.putExtra("data", attractions);
                        startActivity(i);
                    } else {
                        DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_no_attractions), getString(R.string.ok).toUpperCase(), null).show();
                    }
                } else {
                    ArrayList<Integer> errorCodes = new ArrayList<>();
                    errorCodes.add(jsonObject.optInt("statusCode"));
                    int errorCount = jsonObject.getJSONArray("errors").length();
                    for (int j = 0; j < errorCount; j++) {
                        errorCodes.add(jsonObject.getJSONArray("errors").getJSONObject(j).optInt("errorCode"));
                    }
                    boolean tokenError = false;
                    // Same 800 to 809 token check; the token callback repeats loadAttractions with
                    // the same title.
                    for (int code = 800; code < 810; code++) {
                        if (errorCodes.contains(code)) {
                            tokenError = true;
                            break;
                        }
                    }
                    if (tokenError) {
                        // Generate a new token, then repeat this request
                        OnTokenIssuedListener callback = token -> loadAttractions(title);
                        Request tokenRequest = new ApiRequest("kioskOWS", callback, this, "application/json; charset=UTF-8", "kioskOWS", Request.Method.POST,
                                "https://api.service.example/ncs/token/generateToken", new TokenResponseListener<>(callback, this), new AuthErrorListener(this));
                        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                        RequestManager requestManager = RequestManager.getInstance();
                        if (requestManager != null) {
                            requestManager.add(this, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                        }
                        return;
                    }
                    DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), ThemeUtils.extractErrorMessages(jsonObject), getString(R.string.ok).toUpperCase(), null).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                // Unparsable bodies, or error bodies without an errors array, end here with the
                // attractions error notice.
                DialogHelper.createNoticeDialog(this, true, getString(R.string.oops), getString(R.string.error_attractions), getString(R.string.ok).toUpperCase(), null).show();
            }
        }, error -> {
            Objects.requireNonNull(LoadingDialog.getInstance()).dismiss();
            // HTTP errors with a body show the server message with a retry; timeouts and non-JSON
            // bodies fall back to error_attractions, also with a retry.
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), jsonObject.optString("message") + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadAttractions(title)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_attractions) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                            null, () -> loadAttractions(title)).show();
                }
            } else {
                DialogHelper.createChoiceDialog(this, true, getString(R.string.oops), getString(R.string.error_attractions) + "\n\nRetry?", getString(R.string.cancel).toUpperCase(), getString(R.string.yes).toUpperCase(),
                        null, () -> loadAttractions(title)).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                try {
                    // Keyed by cityName like loadCityGuide, not by hotelId.
                    params.put("cityName", hotel.city);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        Objects.requireNonNull(LoadingDialog.getInstance()).show(this, getString(R.string.please_wait), false);
        // Queued only after the loading dialog is shown, matching the dismiss calls in both
        // listeners.
        Objects.requireNonNull(RequestManager.getInstance()).add(this, request, false, "TAG_SDA_ATTRACTIONS", "10101");
    }
}
