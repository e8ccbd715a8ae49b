// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): the events would go to
// Google's servers for a Firebase project, which can't be had here. Only the members the app calls;
// a logged event goes to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "Logged event " + name + " " + params);
    }
}
