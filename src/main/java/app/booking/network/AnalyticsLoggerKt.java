/*
 * Sends a named event to Firebase Analytics through the app instance, and silently drops any event
 * whose bundle is null.
 */
package app.booking.network;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalbevo.timehotels.HotelApp;

public final class AnalyticsLoggerKt {
    public static final void logEvent(String eventName, Bundle bundle) {
        if (bundle != null) {
            FirebaseAnalytics.getInstance(HotelApp.instance).logEvent(eventName, bundle);
        }
    }
}
