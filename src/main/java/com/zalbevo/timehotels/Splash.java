/*
 * Runs the start screen: it first compares the store version with the installed one and, if the
 * store one is newer, offers only update or quit. Otherwise it sends two POST requests in
 * parallel, one for app config and one for hotel data, and each success handler rewrites its local
 * SQLite tables and then sets its flag, configLoaded or hotelsLoaded. navigateIfReady is called
 * after every outcome and moves to MainActivity or Login only once both flags are true, so the two
 * responses may arrive in either order. Failures show a choice dialog whose retry handler reruns
 * the failed request through getConfig or getHotelsBasicData, while replies carrying a code from
 * 800 to 809 ask for a new token instead. onPause cancels both data requests and finishes the
 * screen.
 */
package com.zalbevo.timehotels;

import app.booking.FunctionCallbackAdapter;
import app.booking.LambdaRunner;
import app.booking.SplashCloseRef;
import app.booking.SplashConfigRef;
import app.booking.SplashConfigReloader;
import app.booking.SplashDelayedRunnable;
import app.booking.SplashFinishAction;
import app.booking.SplashFinishRef;
import app.booking.SplashGetConfigAction;
import app.booking.SplashTokenListener;
import app.booking.ViewIds;
import app.dialog.DialogHelper;
import app.listener.OnConfirmListener;
import app.listener.OnTokenIssuedListener;
import app.model.Amenity;
import app.model.CityModel;
import app.model.CountryModel;
import app.model.ExploreHotelModel;
import app.model.HotelModel;
import app.model.HotelServiceModel;
import app.model.ImageModel;
import app.model.NetworkModel;
import app.model.RestaurantMenuModel;
import app.model.RoomModel;
import app.model.SpaFeatureModel;
import app.model.SpaModel;
import app.model.SpaTreatment;
import app.model.ThemeData;
import app.model.TitleItem;
import app.model.ValueItem;
import app.booking.network.AuthErrorListener;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.TokenResponseListener;
import app.booking.network.PlayVersionTask;
import app.booking.network.RequestManager;
import app.booking.network.ThemeUtils;
import app.booking.network.ApiRequest;
import app.booking.network.WlaDatabaseHelper;
import app.util.OutlineSupport;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The two load flags are the only state shared between the config and hotels listeners; nothing
 * else coordinates the two requests.
 */
public final class Splash extends AppCompatActivity {
    /**
     * Set true only after the config row has been inserted and the benefits, countries and titles
     * lists have been written; navigateIfReady needs it together with hotelsLoaded.
     */
    public boolean configLoaded;
    /**
     * Set true only at the very end of a full hotels and cities import; an exception midway leaves
     * it false.
     */
    public boolean hotelsLoaded;
    public boolean navigating;
    /**
     * Created lazily by findView; maps view ids to the views found for them.
     */
    public HashMap viewCache;
    /**
     * Version string returned by the version task in onCreate; it stays null when that call throws
     * or times out, and is appended to the update dialog text.
     */
    public String liveVersion;

    /**
     * Chooses the next screen by whether the app's database helper holds a user: MainActivity when
     * getUser returns non-null, Login otherwise.
     */
    public final void openNextScreen() {
        WlaDatabaseHelper helper = HotelApp.helper;
        Intent nextScreen = helper.getUser() != null ? new Intent(this, MainActivity.class) : new Intent(this, Login.class);
        startActivity(nextScreen);
        // Finishing after startActivity takes the splash off the back stack, so Back from the next
        // screen does not return here.
        finish();
    }

    /**
     * Gate called after every response and failure of both requests; it navigates and returns true
     * only when both flags are set, so whichever request finishes second triggers the move. Error
     * paths show their dialog only when this returns false.
     */
    public static final boolean navigateIfReady(Splash splash) {
        if (splash.configLoaded && splash.hotelsLoaded) {
            splash.openNextScreen();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the config POST with a form-encoded body type and shows the shared progress bar; the
     * two listeners below decide whether to store data, ask for a token, navigate or show a
     * dialog.
     */
    public final void requestConfig() {
        // The listener is a ConfigListener rather than a plain Response.Listener so the token path
        // below can pass it on with its reference to this activity.
        Request request = new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST, "https://apps.hotelapp.example/SDA/getAppConfig", new ConfigListener() {
            @Override
            public void onResponse(String response) {
                // Both requests use this same bar, so the first answer to arrive hides it even
                // while the other request is still running.
                ProgressBar progressBar = (ProgressBar) Splash.this.findView(ViewIds.pbConfigLoader);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject resp = new JSONObject(response);
                    // Short-circuit order matters here: getJSONObject("data") runs only after
                    // has("data") is true, so a reply without data lands in this failure branch
                    // instead of throwing.
                    if (!ThemeUtils.isSuccess(resp) || !resp.has("data") || !resp.getJSONObject("data").has("config")) {
                        // Collects the top-level statusCode, which optInt turns into 0 when
                        // absent, plus every errorCode from the errors array.
                        ArrayList<Integer> codes = new ArrayList<>();
                        codes.add(Integer.valueOf(resp.optInt("statusCode")));
                        // If the reply has no errors array, getJSONArray throws and the catch
                        // below shows the generic initialization dialog instead of the server
                        // messages.
                        int errorCount = resp.getJSONArray("errors").length();
                        for (int index = 0; index < errorCount; index++) {
                            codes.add(Integer.valueOf(resp.getJSONArray("errors").getJSONObject(index).optInt("errorCode")));
                        }

                        // Any code from 800 to 809 triggers a new token request
                        boolean tokenError = false;
                        // Example: statusCode 401 with errors [{errorCode: 805}] gives codes [401,
                        // 805]; the scan reaches 805 and sets tokenError, while codes [401, 810]
                        // would not.
                        for (int code = 800; code < 810; code++) {
                            if (codes.contains(code)) {
                                tokenError = true;
                                break;
                            }
                        }

                        // On a token error no dialog is shown; this listener is handed to
                        // SplashTokenListener, so the flow continues only through the token
                        // request's callbacks.
                        if (tokenError) {
                            Splash ctx = Splash.this;
                            SplashTokenListener callback = new SplashTokenListener(this);
                            // The token request carries a JSON content type and its own response
                            // and auth error listeners, both built with this activity as context.
                            Request tokenRequest = new ApiRequest("YOUR_CUSTOMER_ID", callback, ctx, "application/json; charset=UTF-8", "YOUR_CUSTOMER_ID", Request.Method.POST, "https://apps.hotelapp.example/ncs/token/generateToken", new TokenResponseListener<>(callback, ctx), new AuthErrorListener(ctx));
                            tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                            RequestManager requestManager = RequestManager.getInstance();
                            // If getInstance returns null the token request is never queued and
                            // nothing further happens on this path.
                            if (requestManager != null) {
                                // Queued under its own tag, which onPause does not cancel, unlike
                                // the two data request tags.
                                requestManager.add(ctx, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                            }
                            return;
                        }

                        // Non-token failure: the dialog text is the server's own messages from
                        // extractErrorMessages followed by the retry prompt.
                        if (!navigateIfReady(Splash.this)) {
                            String title = Splash.this.getString(R.string.oops);
                            String errorText = ThemeUtils.extractErrorMessages(resp) + "\n\nRetry?";
                            // Labels are upper-cased with Locale.ENGLISH so their casing does not
                            // follow the device locale.
                            String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                            String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                            // The quit handler goes through FunctionCallbackAdapter and the retry
                            // handler through LambdaRunner, in that argument order, as in every
                            // request error dialog on this screen.
                            DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new SplashCloseRef(Splash.this)), new LambdaRunner(new SplashConfigReloader(Splash.this))).show();
                        }
                        return;
                    }

                    // Parses the config object; from here on any JSON or database exception falls
                    // to the catch below.
                    ThemeData config = new ThemeData(resp.getJSONObject("data").getJSONObject("config"));
                    WlaDatabaseHelper helper = HotelApp.helper;
                    SQLiteDatabase thisDb = helper.getWritableDatabase();
                    // Clears the old config row before inserting, so the table holds only the
                    // latest copy; if the insert then fails the table stays empty.
                    thisDb.delete("wla_config", null, null);
                    ContentValues cv = new ContentValues();
                    cv.put("logo_url", config.logoUrl);
                    cv.put("background_url", config.backgroundImage);
                    cv.put("colour", config.themeColor);
                    cv.put("tint", config.themeTint);
                    cv.put("font", config.font);
                    cv.put("privacy_policy_url", config.privacyPolicyUrl);
                    cv.put("terms_and_conditions", config.termsAndConditions);
                    // SQLiteDatabase.insert returns the new row id or -1 on failure, so the lists
                    // below are stored and configLoaded is set only when the config row went in;
                    // otherwise control reaches the initialization error dialog further down.
                    if (thisDb.insert("wla_config", null, cv) > 0L) {
                        // Benefits are optional: a missing key skips this block and keeps the rows
                        // already stored.
                        if (resp.getJSONObject("data").has("benefits")) {
                            JSONArray benefits = resp.getJSONObject("data").getJSONArray("benefits");
                            // Old benefits are wiped only for a non-empty array; an empty array
                            // clears nothing and inserts nothing, so the previous list stays.
                            if (benefits.length() > 0) {
                                HotelApp.helper.getWritableDatabase().delete("wla_benefits", null, null);
                            }

                            int benefitCount = benefits.length();
                            for (int index = 0; index < benefitCount; index++) {
                                // Each entry is a plain string wrapped in ValueItem and stored as
                                // one value row.
                                ValueItem benefit = new ValueItem(benefits.getString(index));
                                SQLiteDatabase benefitDb = HotelApp.helper.getWritableDatabase();
                                ContentValues benefitValues = new ContentValues();
                                benefitValues.put("value", benefit.value);
                                benefitDb.insert("wla_benefits", null, benefitValues);
                            }
                        }

                        // Countries follow the same rule as benefits: optional key, delete only
                        // when non-empty, then one row per object.
                        if (resp.getJSONObject("data").has("countries")) {
                            JSONArray countries = resp.getJSONObject("data").getJSONArray("countries");
                            if (countries.length() > 0) {
                                HotelApp.helper.getWritableDatabase().delete("wla_countries", null, null);
                            }

                            int countryCount = countries.length();
                            for (int index = 0; index < countryCount; index++) {
                                // Each country object yields id, name, code and phone code
                                // columns.
                                CountryModel country = new CountryModel(countries.getJSONObject(index));
                                SQLiteDatabase countryDb = HotelApp.helper.getWritableDatabase();
                                ContentValues countryValues = new ContentValues();
                                countryValues.put("country_id", Integer.valueOf(country.id));
                                countryValues.put("name", country.name);
                                countryValues.put("code", country.code);
                                countryValues.put("phone_code", country.phoneCode);
                                countryDb.insert("wla_countries", null, countryValues);
                            }
                        }

                        // Titles follow the same pattern, storing each object's title id and name.
                        if (resp.getJSONObject("data").has("titles")) {
                            JSONArray titles = resp.getJSONObject("data").getJSONArray("titles");
                            if (titles.length() > 0) {
                                HotelApp.helper.getWritableDatabase().delete("wla_titles", null, null);
                            }

                            int titleCount = titles.length();
                            for (int index = 0; index < titleCount; index++) {
                                TitleItem title = new TitleItem(titles.getJSONObject(index));
                                SQLiteDatabase titleDb = HotelApp.helper.getWritableDatabase();
                                ContentValues titleValues = new ContentValues();
                                titleValues.put("title_id", Integer.valueOf(title.titleId));
                                titleValues.put("name", title.name);
                                titleDb.insert("wla_titles", null, titleValues);
                            }
                        }

                        // Marks config done and tries to move on; if hotels are not stored yet
                        // this returns false and the screen waits for the hotels listener.
                        Splash.this.configLoaded = true;
                        navigateIfReady(Splash.this);
                        return;
                    }

                    // Reached when the config insert did not return a positive row id; the dialog
                    // appears unless both flags are already set.
                    if (navigateIfReady(Splash.this)) {
                        return;
                    }
                    String title = Splash.this.getString(R.string.oops);
                    String errorText = Splash.this.getString(R.string.error_app_initialization) + "\n\nRetry?";
                    String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                    String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                    DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new SplashFinishAction(Splash.this)), new LambdaRunner(new SplashGetConfigAction(Splash.this))).show();
                } catch (Exception e) {
                    // Catches JSON errors, a missing errors array and database failures alike;
                    // configLoaded stays false, and any table already rewritten keeps its new
                    // rows.
                    OutlineSupport.log(e, e);
                    if (!navigateIfReady(Splash.this)) {
                        String title = Splash.this.getString(R.string.oops);
                        String errorText = Splash.this.getString(R.string.error_app_initialization) + "\n\nRetry?";
                        String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                        String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                        DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new SplashFinishRef(Splash.this)), new LambdaRunner(new SplashConfigRef(Splash.this))).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error listener: hides the bar, then picks one of three dialogs by the kind of
                // failure, all skipped if navigateIfReady has already moved on.
                ProgressBar progressBar = (ProgressBar) Splash.this.findView(ViewIds.pbConfigLoader);
                progressBar.setVisibility(View.GONE);
                if (!navigateIfReady(Splash.this)) {
                    Dialog alert;
                    // First branch needs a real HTTP reply with status 400 or higher and a body.
                    // Example: status 503 with body {"message":"Maintenance"} shows "Maintenance"
                    // plus the retry prompt. A null error, no network response, a status below 400
                    // or a null body fall to the next checks.
                    if ((error != null ? error.networkResponse : null) != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
                        try {
                            // Body bytes are decoded as UTF-8 and must form a JSON object;
                            // anything else throws into the catch.
                            JSONObject body = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                            String title = Splash.this.getString(R.string.oops);
                            String errorText = body.optString("message") + "\n\nRetry?";
                            String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                            String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                            DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new ConfigHttpErrorFinish(Splash.this)), new LambdaRunner(new ConfigHttpErrorRetry(Splash.this))).show();
                            // Returns right after showing, unlike the other branches, which assign
                            // alert and share the show call at the end.
                            return;
                        } catch (Exception e) {
                            OutlineSupport.log(e, e);
                            String title = Splash.this.getString(R.string.oops);
                            String errorText = Splash.this.getString(R.string.error_app_initialization) + "\n\nRetry?";
                            String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                            String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                            alert = DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new ConfigParseErrorFinish(Splash.this)), new LambdaRunner(new ConfigParseErrorRetry(Splash.this)));
                        }
                    } else if (!(error instanceof TimeoutError)) {
                        // Any other non-timeout failure, such as one with no network response,
                        // gets the generic initialization message.
                        String title = Splash.this.getString(R.string.oops);
                        String errorText = Splash.this.getString(R.string.error_app_initialization) + "\n\nRetry?";
                        String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                        String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                        alert = DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new ConfigGeneralErrorFinish(Splash.this)), new LambdaRunner(new ConfigGeneralErrorRetry(Splash.this)));
                    } else {
                        // Timeouts get their own text and cancel and yes labels, and this is the
                        // only dialog here created with true as the second argument.
                        String title = Splash.this.getString(R.string.oops);
                        String errorText = Splash.this.getString(R.string.error_request_timeout) + "\n\nRetry?";
                        String cancelText = Splash.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                        String yesText = Splash.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                        alert = DialogHelper.createChoiceDialog(Splash.this, true, title, errorText, cancelText, yesText, new FunctionCallbackAdapter(new ConfigTimeoutFinish(Splash.this)), new LambdaRunner(new ConfigTimeoutRetry(Splash.this)));
                    }
                    // Shows whichever dialog the parse-failure, general or timeout branch built.
                    alert.show();
                }
            }
        }) {
        };
        // Volley's DefaultRetryPolicy: 15 s first timeout, one retry, multiplier 1.0, so the retry
        // waits 15000 + 15000 × 1.0 = 30000 ms; an unresponsive server takes about 45 s before the
        // timeout dialog appears.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        // The bar is shown before queuing; if getInstance returns null the request is never sent,
        // no listener runs and the bar stays visible.
        ProgressBar progressBar = (ProgressBar) findView(ViewIds.pbConfigLoader);
        progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            // This tag must match the one onPause cancels.
            requestManager.add(this, request, false, "TAG_SDA_CONFIG", "10020");
        }
    }

    /**
     * Sends the hotels POST; its success path requires both hotels and cities in data and rebuilds
     * the hotel-related tables before setting hotelsLoaded.
     */
    public final void requestHotelsBasicData() {
        Request request = new RequestManager.ApiRequest("application/x-www-form-urlencoded; charset=UTF-8", Request.Method.POST, "https://apps.hotelapp.example/SDA/getAllHotelsBasicData", new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                ProgressBar progressBar = (ProgressBar) Splash.this.findView(ViewIds.pbConfigLoader);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject resp = new JSONObject(responseString);
                    // Same failure test as the config listener, but data must carry both hotels
                    // and cities; missing either one counts as a failed response.
                    if (!ThemeUtils.isSuccess(resp) || !resp.has("data") || !resp.getJSONObject("data").has("hotels") || !resp.getJSONObject("data").has("cities")) {
                        ArrayList<Integer> codes = new ArrayList<>();
                        codes.add(Integer.valueOf(resp.optInt("statusCode")));
                        int errorCount = resp.getJSONArray("errors").length();
                        for (int index = 0; index < errorCount; index++) {
                            codes.add(Integer.valueOf(resp.getJSONArray("errors").getJSONObject(index).optInt("errorCode")));
                        }

                        // Any code from 800 to 809 triggers a new token request
                        boolean tokenError = false;
                        // Same 800 to 809 scan as the config listener; for example codes [0, 802]
                        // from a reply without statusCode still trigger a token request.
                        for (int code = 800; code < 810; code++) {
                            if (codes.contains(code)) {
                                tokenError = true;
                                break;
                            }
                        }

                        if (tokenError) {
                            Splash ctx = Splash.this;
                            // Unlike the config path, this callback is defined here: once a token
                            // is issued it reruns the hotels request through getHotelsBasicData.
                            OnTokenIssuedListener callback = new OnTokenIssuedListener() {
                                @Override
                                public void onTokenIssued(String newName) {
                                    Splash.getHotelsBasicData(Splash.this);
                                }
                            };
                            TokenResponseListener responseListener = new TokenResponseListener<>(callback, ctx);
                            AuthErrorListener errorListener = new AuthErrorListener(ctx);
                            Request tokenRequest = new ApiRequest("YOUR_CUSTOMER_ID", callback, ctx, "application/json; charset=UTF-8", "YOUR_CUSTOMER_ID", Request.Method.POST, "https://apps.hotelapp.example/ncs/token/generateToken", responseListener, errorListener);
                            tokenRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
                            RequestManager requestManager = RequestManager.getInstance();
                            if (requestManager != null) {
                                requestManager.add(ctx, tokenRequest, false, "TAG_NCS_GENERATE_TOKEN", "10062");
                            }
                            return;
                        }

                        // Non-token failure shows the server's messages with quit and retry
                        // handlers for the hotels request.
                        if (!navigateIfReady(Splash.this)) {
                            String title = Splash.this.getString(R.string.oops);
                            String errorText = ThemeUtils.extractErrorMessages(resp) + "\n\nRetry?";
                            String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                            String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                            DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new HotelsResponseErrorFinish(Splash.this)), new LambdaRunner(new HotelsResponseErrorRetry(Splash.this))).show();
                        }
                        return;
                    }

                    // has("hotels") was checked above, so this throws only when hotels is not an
                    // array, which lands in the catch.
                    JSONArray hotels = resp.getJSONObject("data").getJSONArray("hotels");
                    // clearAllTables runs only for at least one hotel; an empty list keeps
                    // whatever was stored before and adds nothing.
                    if (hotels.length() > 0) {
                        DatabaseQueriesKt.clearAllTables();
                    }

                    int hotelCount = hotels.length();
                    // Per hotel, the hotel row goes in first, then its children in a fixed order:
                    // service actions, services, explore entries, images, networks, amenities,
                    // rooms with their images, restaurants with menus and images, and spas with
                    // images, treatments and features.
                    for (int i = 0; i < hotelCount; i++) {
                        HotelModel hotel = new HotelModel(hotels.getJSONObject(i));
                        DatabaseQueriesKt.insertHotel(hotel);

                        // Service actions are stored through insertServiceAction, one call per
                        // entry.
                        int serviceActionCount = hotel.serviceActions.size();
                        for (int j = 0; j < serviceActionCount; j++) {
                            DatabaseQueriesKt.insertServiceAction(hotel.serviceActions.get(j));
                        }

                        // Each service becomes one wla_hotel_services row with its ids, names,
                        // paths and two date fields copied as they are.
                        int serviceCount = hotel.services.size();
                        for (int j = 0; j < serviceCount; j++) {
                            HotelServiceModel service = hotel.services.get(j);
                            WlaDatabaseHelper helper = HotelApp.helper;
                            int serviceIdVal = service.id;
                            SQLiteDatabase db = helper.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("hotel_service_id", Integer.valueOf(serviceIdVal));
                            cv.put("zalbevo_hotel_id", service.zalbevoHotelId);
                            cv.put("service_name", service.serviceName);
                            cv.put("service_path", service.servicePath);
                            cv.put("action_name", service.actionName);
                            cv.put("action_path", service.actionPath);
                            cv.put("creation_date", service.creationDate);
                            cv.put("modification_date", service.modificationDate);
                            db.insert("wla_hotel_services", null, cv);
                        }

                        int exploreCount = hotel.exploreHotelObjects.size();
                        for (int j = 0; j < exploreCount; j++) {
                            ExploreHotelModel exploreHotel = hotel.exploreHotelObjects.get(j);
                            WlaDatabaseHelper helper = HotelApp.helper;
                            String idVal = exploreHotel.exploreHotelId;
                            // A null explore id throws into the outer catch: hotelsLoaded stays
                            // false and the parse-error dialog appears, while rows already
                            // inserted for earlier hotels and children stay, as no transaction
                            // wraps the import.
                            if (idVal == null) {
                                throw new NullPointerException();
                            }
                            int orderVal = exploreHotel.order;
                            SQLiteDatabase db = helper.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("explore_hotel_id", idVal);
                            cv.put("hotelId", exploreHotel.hotelId);
                            cv.put("name", exploreHotel.name);
                            // The model's order field is stored under sort_order.
                            cv.put("sort_order", Integer.valueOf(orderVal));
                            db.insert("wla_explore_hotel", null, cv);
                        }

                        // Hotel images go to wla_images; room, restaurant and spa images below are
                        // written to the same table with the same columns.
                        int imageCount = hotel.images.size();
                        for (int j = 0; j < imageCount; j++) {
                            ImageModel image = hotel.images.get(j);
                            WlaDatabaseHelper helper = HotelApp.helper;
                            int imageIdVal = image.id;
                            String propertyIdVal = image.propertyId;
                            String titleVal = image.title;
                            String nameVal = image.name;
                            String urlVal = image.url;
                            int typeVal = image.type;
                            SQLiteDatabase db = helper.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("image_id", Integer.valueOf(imageIdVal));
                            cv.put("property_id", propertyIdVal);
                            cv.put("title", titleVal);
                            cv.put("name", nameVal);
                            cv.put("url", urlVal);
                            cv.put("type", Integer.valueOf(typeVal));
                            db.insert("wla_images", null, cv);
                        }

                        // Networks keep only property id, name and url.
                        int networkCount = hotel.networks.size();
                        for (int j = 0; j < networkCount; j++) {
                            NetworkModel network = hotel.networks.get(j);
                            WlaDatabaseHelper helper = HotelApp.helper;
                            SQLiteDatabase db = helper.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("property_id", network.propertyId);
                            cv.put("name", network.name);
                            cv.put("url", network.url);
                            db.insert("wla_networks", null, cv);
                        }

                        int amenityCount = hotel.amenities.size();
                        for (int j = 0; j < amenityCount; j++) {
                            Amenity amenity = hotel.amenities.get(j);
                            WlaDatabaseHelper helper = HotelApp.helper;
                            int amenityIdVal = amenity.id;
                            String titleVal = amenity.title;
                            // enabled is a boxed Boolean and is put as such, so a null value is
                            // stored as null.
                            Boolean enabledVal = amenity.enabled;
                            String propertyIdVal = amenity.propertyId;
                            String iconVal = amenity.icon;
                            int iconIdVal = amenity.iconId;
                            SQLiteDatabase db = helper.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("amenity_id", Integer.valueOf(amenityIdVal));
                            cv.put("title", titleVal);
                            cv.put("enabled", enabledVal);
                            cv.put("property_id", propertyIdVal);
                            cv.put("icon", iconVal);
                            cv.put("icon_id", Integer.valueOf(iconIdVal));
                            db.insert("wla_amenities", null, cv);
                        }

                        int roomCount = hotel.rooms.size();
                        // Each room row is inserted before that room's images.
                        for (int j = 0; j < roomCount; j++) {
                            RoomModel room = hotel.rooms.get(j);
                            WlaDatabaseHelper helper = HotelApp.helper;
                            SQLiteDatabase db = helper.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("hotelId", room.hotelId);
                            cv.put("code", room.code);
                            cv.put("title", room.title);
                            cv.put("summary", room.summary);
                            cv.put("thumb", room.thumb);
                            cv.put("description", room.description);
                            cv.put("amenities", room.amenities);
                            cv.put("trust_code_1", room.trustCode1);
                            cv.put("trust_code_2", room.trustCode2);
                            db.insert("wla_rooms", null, cv);

                            // Reads the images of the room just inserted, at index j.
                            int roomImageCount = hotel.rooms.get(j).images.size();
                            for (int k = 0; k < roomImageCount; k++) {
                                ImageModel image = hotel.rooms.get(j).images.get(k);
                                WlaDatabaseHelper imageHelper = HotelApp.helper;
                                int imageIdVal = image.id;
                                String propertyIdVal = image.propertyId;
                                String titleVal = image.title;
                                String nameVal = image.name;
                                String urlVal = image.url;
                                int typeVal = image.type;
                                SQLiteDatabase imageDb = imageHelper.getWritableDatabase();
                                ContentValues imageValues = new ContentValues();
                                imageValues.put("image_id", Integer.valueOf(imageIdVal));
                                imageValues.put("property_id", propertyIdVal);
                                imageValues.put("title", titleVal);
                                imageValues.put("name", nameVal);
                                imageValues.put("url", urlVal);
                                imageValues.put("type", Integer.valueOf(typeVal));
                                imageDb.insert("wla_images", null, imageValues);
                            }
                        }

                        int restaurantCount = hotel.restaurants.size();
                        // Restaurant rows go through insertRestaurant; menus and images for the
                        // same index follow.
                        for (int j = 0; j < restaurantCount; j++) {
                            DatabaseQueriesKt.insertRestaurant(hotel.restaurants.get(j));

                            int menuCount = hotel.restaurants.get(j).menus.size();
                            for (int l = 0; l < menuCount; l++) {
                                RestaurantMenuModel restaurantMenu = hotel.restaurants.get(j).menus.get(l);
                                WlaDatabaseHelper helper = HotelApp.helper;
                                SQLiteDatabase db = helper.getWritableDatabase();
                                ContentValues cv = new ContentValues();
                                // menu_id takes the menu's id field, alongside its outlet id.
                                cv.put("menu_id", restaurantMenu.id);
                                cv.put("outlet_id", restaurantMenu.outletId);
                                cv.put("name", restaurantMenu.name);
                                cv.put("url", restaurantMenu.url);
                                db.insert("wla_restaurant_menus", null, cv);
                            }

                            int restaurantImageCount = hotel.restaurants.get(j).images.size();
                            for (int l = 0; l < restaurantImageCount; l++) {
                                ImageModel image = hotel.restaurants.get(j).images.get(l);
                                WlaDatabaseHelper helper = HotelApp.helper;
                                int imageIdVal = image.id;
                                String propertyIdVal = image.propertyId;
                                String titleVal = image.title;
                                String nameVal = image.name;
                                String urlVal = image.url;
                                int typeVal = image.type;
                                SQLiteDatabase db = helper.getWritableDatabase();
                                ContentValues cv = new ContentValues();
                                cv.put("image_id", Integer.valueOf(imageIdVal));
                                cv.put("property_id", propertyIdVal);
                                cv.put("title", titleVal);
                                cv.put("name", nameVal);
                                cv.put("url", urlVal);
                                cv.put("type", Integer.valueOf(typeVal));
                                db.insert("wla_images", null, cv);
                            }
                        }

                        int spaCount = hotel.spas.size();
                        // Spa row first, then its images, treatments and features.
                        for (int j = 0; j < spaCount; j++) {
                            SpaModel spa = hotel.spas.get(j);
                            WlaDatabaseHelper helper = HotelApp.helper;
                            SQLiteDatabase db = helper.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("spa_id", spa.spaId);
                            cv.put("property_id", spa.propertyId);
                            cv.put("name", spa.name);
                            cv.put("email", spa.email);
                            cv.put("tel", spa.tel);
                            cv.put("description", spa.description);
                            cv.put("hours", spa.hours);
                            cv.put("type", spa.type);
                            db.insert("wla_spas", null, cv);

                            int spaImageCount = hotel.spas.get(j).images.size();
                            for (int k = 0; k < spaImageCount; k++) {
                                ImageModel image = hotel.spas.get(j).images.get(k);
                                WlaDatabaseHelper imageHelper = HotelApp.helper;
                                int imageIdVal = image.id;
                                String propertyIdVal = image.propertyId;
                                String titleVal = image.title;
                                String nameVal = image.name;
                                String urlVal = image.url;
                                int typeVal = image.type;
                                SQLiteDatabase imageDb = imageHelper.getWritableDatabase();
                                ContentValues imageValues = new ContentValues();
                                imageValues.put("image_id", Integer.valueOf(imageIdVal));
                                imageValues.put("property_id", propertyIdVal);
                                imageValues.put("title", titleVal);
                                imageValues.put("name", nameVal);
                                imageValues.put("url", urlVal);
                                imageValues.put("type", Integer.valueOf(typeVal));
                                imageDb.insert("wla_images", null, imageValues);
                            }

                            // Treatments carry spa_id from their own model, along with value,
                            // name, description, price and duration.
                            int treatmentCount = hotel.spas.get(j).treatments.size();
                            for (int k = 0; k < treatmentCount; k++) {
                                SpaTreatment spaTreatment = hotel.spas.get(j).treatments.get(k);
                                WlaDatabaseHelper treatmentHelper = HotelApp.helper;
                                SQLiteDatabase treatmentDb = treatmentHelper.getWritableDatabase();
                                ContentValues treatmentValues = new ContentValues();
                                treatmentValues.put("spa_id", spaTreatment.spaId);
                                treatmentValues.put("value", spaTreatment.value);
                                treatmentValues.put("name", spaTreatment.treatmentName);
                                treatmentValues.put("description", spaTreatment.description);
                                treatmentValues.put("price", spaTreatment.price);
                                treatmentValues.put("duration", spaTreatment.duration);
                                treatmentDb.insert("wla_spa_treatments", null, treatmentValues);
                            }

                            // Features likewise carry spa_id from their own model and a single
                            // feature column.
                            int featureCount = hotel.spas.get(j).features.size();
                            for (int k = 0; k < featureCount; k++) {
                                SpaFeatureModel spaFeature = hotel.spas.get(j).features.get(k);
                                WlaDatabaseHelper featureHelper = HotelApp.helper;
                                SQLiteDatabase featureDb = featureHelper.getWritableDatabase();
                                ContentValues featureValues = new ContentValues();
                                featureValues.put("spa_id", spaFeature.spaId);
                                featureValues.put("feature", spaFeature.feature);
                                featureDb.insert("wla_spa_features", null, featureValues);
                            }
                        }
                    }

                    // Cities are rebuilt after all hotels; as with hotels, the old rows are
                    // deleted only when the new array is non-empty.
                    JSONArray cities = resp.getJSONObject("data").getJSONArray("cities");
                    if (cities.length() > 0) {
                        HotelApp.helper.getWritableDatabase().delete("wla_cities", null, null);
                    }

                    int cityCount = cities.length();
                    for (int i = 0; i < cityCount; i++) {
                        // Each city object yields one row with its id and name.
                        CityModel city = new CityModel(cities.getJSONObject(i));
                        WlaDatabaseHelper helper = HotelApp.helper;
                        int cityIdVal = city.id;
                        String nameVal = city.name;
                        SQLiteDatabase cityDb = helper.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("city_id", Integer.valueOf(cityIdVal));
                        cv.put("name", nameVal);
                        cityDb.insert("wla_cities", null, cv);
                    }

                    // Set only after every hotel and city is stored; navigation then happens here
                    // if config is done, or later in the config listener.
                    Splash.this.hotelsLoaded = true;
                    navigateIfReady(Splash.this);
                } catch (Exception e) {
                    // Any exception from parsing or a database insert ends here; data written
                    // before the failure stays in the tables.
                    OutlineSupport.log(e, e);
                    if (!navigateIfReady(Splash.this)) {
                        String title = Splash.this.getString(R.string.oops);
                        String errorText = Splash.this.getString(R.string.error_app_initialization) + "\n\nRetry?";
                        String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                        String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                        DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new HotelsParseErrorFinish(Splash.this)), new LambdaRunner(new HotelsParseErrorRetry(Splash.this))).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors the config error listener: same three branches in the same order, with
                // hotels handlers whose retry reruns getHotelsBasicData.
                ProgressBar progressBar = (ProgressBar) Splash.this.findView(ViewIds.pbConfigLoader);
                progressBar.setVisibility(View.GONE);
                if (!navigateIfReady(Splash.this)) {
                    Dialog alert;
                    // Example: a 500 reply whose JSON body has message "Busy" shows "Busy" and the
                    // retry prompt; a 500 reply whose body is not JSON fails to parse and shows
                    // the initialization error.
                    if ((error != null ? error.networkResponse : null) != null && error.networkResponse.statusCode >= 400 && error.networkResponse.data != null) {
                        try {
                            JSONObject body = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                            String title = Splash.this.getString(R.string.oops);
                            String errorText = body.optString("message") + "\n\nRetry?";
                            String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                            String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                            DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new HotelsHttpErrorFinish(Splash.this)), new LambdaRunner(new HotelsHttpErrorRetry(Splash.this))).show();
                            return;
                        } catch (Exception e) {
                            OutlineSupport.log(e, e);
                            String title = Splash.this.getString(R.string.oops);
                            String errorText = Splash.this.getString(R.string.error_app_initialization) + "\n\nRetry?";
                            String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                            String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                            alert = DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new HotelsHttpParseFinish(Splash.this)), new LambdaRunner(new HotelsHttpParseRetry(Splash.this)));
                        }
                    } else if (!(error instanceof TimeoutError)) {
                        String title = Splash.this.getString(R.string.oops);
                        String errorText = Splash.this.getString(R.string.error_app_initialization) + "\n\nRetry?";
                        String quitText = Splash.this.getString(R.string.quit).toUpperCase(Locale.ENGLISH);
                        String retryText = Splash.this.getString(R.string.retry).toUpperCase(Locale.ENGLISH);
                        alert = DialogHelper.createChoiceDialog(Splash.this, false, title, errorText, quitText, retryText, new FunctionCallbackAdapter(new HotelsGeneralErrorFinish(Splash.this)), new LambdaRunner(new HotelsGeneralErrorRetry(Splash.this)));
                    } else {
                        // Timeout branch: cancel and yes labels, and true as the second dialog
                        // argument.
                        String title = Splash.this.getString(R.string.oops);
                        String errorText = Splash.this.getString(R.string.error_request_timeout) + "\n\nRetry?";
                        String cancelText = Splash.this.getString(R.string.cancel).toUpperCase(Locale.ENGLISH);
                        String yesText = Splash.this.getString(R.string.yes).toUpperCase(Locale.ENGLISH);
                        alert = DialogHelper.createChoiceDialog(Splash.this, true, title, errorText, cancelText, yesText, new FunctionCallbackAdapter(new HotelsTimeoutFinish(Splash.this)), new LambdaRunner(new HotelsTimeoutRetry(Splash.this)));
                    }
                    alert.show();
                }
            }
        }) {
        };
        // Same policy as the config request: 15 s first attempt, one retry at 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        ProgressBar progressBar = (ProgressBar) findView(ViewIds.pbConfigLoader);
        progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            // This tag must match the cancelAll call in onPause.
            requestManager.add(this, request, false, "TAG_SDA_HOTELS_BASIC_DATA", "10050");
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.splash);
        // Stays false on any failure in the check below, so a slow or broken version lookup never
        // blocks the start.
        boolean needUpdate = false;

        try {
            // Waits at most 3 s for the version task; a slower answer throws and the start goes on.
            liveVersion = (String) new PlayVersionTask().execute(new String[0]).get(3, TimeUnit.SECONDS);
            // Flags 0 ask for basic package info, which includes versionName.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionName may be null; isNewerVersion then throws on trim and the catch treats the
            // check as failed.
            String version = pInfo.versionName;
            // needUpdate is set only when the store version is newer than the installed one.
            if (liveVersion != null && isNewerVersion(liveVersion, version)) {
                needUpdate = true;
            }
        } catch (Exception e) {
            // Logs and moves on with needUpdate still false.
            e.printStackTrace();
        }

        // Update path: neither request is started, so the screen stays on this dialog until the
        // user quits or goes to the store.
        if (needUpdate) {
            String title = getString(R.string.oops);
            // The message ends with the store version string held in liveVersion.
            String message = new StringBuilder("A new version of Harbor Inn app is available V").append(liveVersion).toString();
            String quitText = getString(R.string.quit).toUpperCase(Locale.ENGLISH);
            String updateText = getString(R.string.update).toUpperCase(Locale.ENGLISH);

            // Quit action for the update dialog. It finishes the Splash that receiver is cast to.
            final class FinishActivity extends FunctionReferenceImpl implements Function0 {
                @Override
                public Unit invoke() {
                    ((Splash) receiver).finish();
                    return Unit.INSTANCE;
                }

                /**
                 * Arity 0, and the activity as the bound receiver that invoke casts back.
                 */
                public FinishActivity(Splash splash) {
                    super(0, splash, Splash.class, "finish", "finish()V", 0);
                }
            }

            // Bound to this activity so the quit button finishes it.
            FinishActivity finishRef = new FinishActivity(this);
            Dialog updateDialog = DialogHelper.createChoiceDialog(this, false, title, message, quitText, updateText, new FunctionCallbackAdapter(finishRef), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The store page is keyed by this app's own package name.
                    String appPackageName = Splash.this.getPackageName();

                    try {
                        // Tries the store app first through a market: URI.
                        Splash.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                    } catch (Exception e) {
                        // If no activity can open that URI, startActivity throws and the web store
                        // page is opened instead.
                        Splash.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                    // Finishes in both cases, so the installed version goes no further.
                    Splash.this.finish();
                }
            });
            updateDialog.show();
        } else {
            // Posts SplashDelayedRunnable to run after 400 ms on this thread's looper, then starts
            // both requests at once; their order does not matter because navigateIfReady waits for
            // both flags.
            new Handler().postDelayed(new SplashDelayedRunnable(this), 400L);
            requestConfig();
            requestHotelsBasicData();
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen for any reason, including the move to the next screen, cancels both
        // data requests; Volley then delivers nothing to their listeners.
        super.onPause();
        RequestManager requestManager = RequestManager.getInstance();
        if (requestManager != null) {
            requestManager.requestQueue.cancelAll("TAG_SDA_CONFIG");
            requestManager.requestQueue.cancelAll("TAG_SDA_HOTELS_BASIC_DATA");
        }

        // Finishing here means the splash never resumes where it left off.
        finish();
    }

    public View findView(int id) {
        // The cache is created on first use.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // Ids are boxed to Integer keys. A lookup that finds no view stores null, so the next call
        // gets null again and repeats findViewById.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        // Returns null when the layout has no view with that id.
        return view;
    }

    /**
     * The config request's response listener. The token callback reaches the screen through it.
     */
    public abstract class ConfigListener implements Response.Listener<String> {
        /**
         * Captured at construction, so code holding only the listener can reach the activity.
         */
        public final Splash splash = Splash.this;
    }

    /**
     * Static entry used by the config retry actions to rerun requestConfig on a given splash.
     */
    public static final void getConfig(Splash splash) {
        splash.requestConfig();
    }

    /**
     * Static entry used by the hotels retry actions and the token callback to rerun
     * requestHotelsBasicData.
     */
    public static final void getHotelsBasicData(Splash splash) {
        splash.requestHotelsBasicData();
    }

    /**
     * Compares dot-separated numeric versions part by part, padding the shorter one with zeros;
     * true only when the first differing part is larger in live.
     */
    private static boolean isNewerVersion(String live, String installed) {
        // Both strings are trimmed and split on literal dots; a null installed version throws
        // here, outside the try, to the caller.
        String[] liveParts = live.trim().split("\\.");
        String[] installedParts = installed.trim().split("\\.");
        try {
            // Example: live 1.10 against installed 1.9: parts 1 and 1 match, then 10 > 9 returns
            // true. Live 2.0 against 2.0.1: 2 and 0 match, then the padded 0 < 1 returns false.
            for (int i = 0; i < Math.max(liveParts.length, installedParts.length); i++) {
                int livePart = i < liveParts.length ? Integer.parseInt(liveParts[i].trim()) : 0;
                int installedPart = i < installedParts.length ? Integer.parseInt(installedParts[i].trim()) : 0;
                if (livePart != installedPart) {
                    return livePart > installedPart;
                }
            }
            // All parts equal, as with 1.2 against 1.2.0, means not newer.
            return false;
        } catch (NumberFormatException e) {
            // A non-numeric part makes any difference in the raw strings count as newer, so 1.2b
            // against 1.2 returns true.
            return !live.equals(installed);
        }
    }
}
