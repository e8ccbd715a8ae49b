package com.zalbevo.timehotels;

import app.booking.AlertWebChromeClient;
import app.booking.network.ThemeUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * <p>Uses the provided WebView and loads a "hotel_selection.html" file on to it.</p>
 * <p>That file contains the "Online Check In" content.</p>
 */
public final class OnlineCheckIn extends AppCompatActivity {
    /**
     * Created on the first findCachedView() call and keeps each view for the life of the activity.
     */
    public HashMap<Integer, View> viewCache;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressWarnings("ConstantConditions")
        @Override
        public final void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivBack:
                    finish();
                    break;

                case R.id.ivHome:
                    // Home leaves through ThemeUtils.restartToMain(), unlike Back, which only finishes this
                    // screen.
                    ThemeUtils.restartToMain(OnlineCheckIn.this);
                    break;
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_check_in);

        /*Enable JavaScript and set the WebView to load our HTML file*/
        final WebView webView = (WebView) findCachedView(R.id.wvOnlineCheckIn);
        final WebSettings webSettings = webView.getSettings();
        // The check-in page loads with JavaScript enabled, so its scripts run inside the WebView.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("https://portal.example/onlinecheckin/hotel_selection.html");
        webView.setWebChromeClient(new AlertWebChromeClient());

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
