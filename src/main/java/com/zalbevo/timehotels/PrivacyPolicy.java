package com.zalbevo.timehotels;

import app.shared.core.models.Config;
import app.shared.core.utils.ConfigStore;
import app.shared.core.utils.Utils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import h.b.k.e;

import java.util.HashMap;

/**
 * <p>Uses the provided WebView and loads the app's privacy policy HTML file from the server.</p>
 * <p>The file's URL is retrieved from the {@link ConfigStore} class.</p>
 */
public final class PrivacyPolicy extends e {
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
                    // Home leaves through Utils.goHome(), unlike Back, which only finishes this
                    // screen.
                    Utils.goHome(PrivacyPolicy.this);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        /*Load the config to retrieve the URL of the privacy policy*/
        final Config config = ConfigStore.getConfig();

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
