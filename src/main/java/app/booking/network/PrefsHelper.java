/*
 * Holds one SharedPreferences file, named after the package and private to the app, behind a
 * static instance that init replaces. getInstance returns null until init runs. Writes use apply,
 * so reads in the same process see them at once.
 */
package app.booking.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, created in HotelApp.onCreate.
 */
public final class PrefsHelper {
    private static PrefsHelper instance;
    public final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Using the application context keeps the instance from holding an activity.
        instance = new PrefsHelper(context.getApplicationContext());
    }

    public static PrefsHelper getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
