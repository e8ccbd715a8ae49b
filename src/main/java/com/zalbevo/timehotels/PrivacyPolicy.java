package com.zalbevo.timehotels;

import app.model.ThemeData;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.ThemeUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * <p>Uses the provided WebView and loads the app's privacy policy HTML file from the server.</p>
 * <p>The file's URL is retrieved from the {@link DatabaseQueriesKt} class.</p>
 */
public final class PrivacyPolicy extends AppCompatActivity {
    /**
     * Created on the first findCachedView() call and keeps each view for the life of the activity.
     */
    public HashMap<Integer, View> viewCache;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;

                case R.id.ivHome:
                    // Home leaves through ThemeUtils.restartToMain(), unlike Back, which only finishes this
                    // screen.
                    ThemeUtils.restartToMain(PrivacyPolicy.this);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        /*Load the config to retrieve the URL of the privacy policy*/
        final ThemeData config = DatabaseQueriesKt.getConfig();

        /*Enable JavaScript and set the WebView to load the HTML file*/
        final WebView webView = (WebView) findCachedView(R.id.wvPrivacyPolicy);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The URL is read from the stored config once, at creation. A later config change shows
        // only after the screen is recreated.
        webView.loadUrl(config.privacyPolicyUrl);

        /*Set the toolbar's click listeners*/
        findCachedView(R.id.ivBack).setOnClickListener(clickListener);
        findCachedView(R.id.ivHome).setOnClickListener(clickListener);
    }

    /*Finds a view by its id, caching the result for later lookups*/
    public View findCachedView(int id) {
        // A null lookup result is stored as well, so findViewById() runs again for that id on the
        // next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
