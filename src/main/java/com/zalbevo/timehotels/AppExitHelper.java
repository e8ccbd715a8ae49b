package com.zalbevo.timehotels;

import android.app.Activity;

/**
 * Leaves the app: finishes the given activity and every activity below it in its task.
 */
public final class AppExitHelper {
    public static void exit(Activity activity) {
        activity.finishAffinity();
    }
}
