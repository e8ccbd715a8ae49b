package com.zalbevo.timehotels;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user does: the manifest's launcher activity under Robolectric, against the stand-in
 * server, following each screen it opens by itself. Prints every screen reached (the activity and its visible
 * texts, and a dialog when one shows) to the test output and to target/start-app.txt. Run it alone with
 * {@code mvn -q test -Dtest=StartApp && cat target/start-app.txt} (it is not one of the *Test classes).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTest {
    @Test
    public void fromTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        List<String> lines = new ArrayList<>();
        lines.add("Server stand-in: " + server.baseUrl());
        Dialog lastDialog = null;
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = start(type, intent);
            // A screen that loads something opens the next one by itself; wait for that, 5 s at most.
            runLooperUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing(), 5_000);
            lines.add("");
            lines.add("Screen: " + type.getSimpleName());
            texts(activity.getWindow().getDecorView(), lines);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lines.add("  Dialog:");
                texts(dialog.getWindow().getDecorView(), lines);
                lastDialog = dialog;
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                lines.add("  (opens " + intent.getAction() + " " + intent.getDataString() + ")");
                intent = null;
            }
        }
        try (PrintWriter out = new PrintWriter(new FileWriter("target/start-app.txt"))) {
            for (String line : lines) {
                System.out.println(line);
                out.println(line);
            }
        } catch (IOException e) {
            lines.forEach(System.out::println);
        }
    }

    /** The texts of the visible TextViews (buttons included) under view, in layout order. */
    private static void texts(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) lines.add("  " + text.toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), lines);
        }
    }
}
