// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): the real one needs
// the build id written by Google's Gradle plugin, an API key and Google's servers, which can't be
// had here. Only the members the app calls; a recorded exception goes to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
