/*
 * Displays a title and an HTML body taken from the intent extras "title" and "data", and finishes
 * at once when the intent has no extras. Views are fetched through findCachedView, which remembers
 * each findViewById result by id in a map created on first use. The back icon closes the screen
 * through ExploreHotelDataCloseListener.
 */
package com.zalbevo.timehotels;

import app.booking.ExploreHotelDataCloseListener;
import app.booking.ViewIds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalbevo.timehotels.widgets.MHImageView;
import com.zalbevo.timehotels.widgets.MHTextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public final class ExploreHotelGeneralData extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_hotel_general_data);
        final Intent intent = getIntent();
        if (intent.getExtras() != null) {
            final MHTextView tv = (MHTextView) findCachedView(ViewIds.tvTitle);
            final Intent intent_ = getIntent();
            final Bundle extras = intent_.getExtras();
            // A missing title key shows an empty title.
            tv.setText(extras.getString("title", ""));
            final WebView wv = (WebView) findCachedView(ViewIds.wvData);
            final Intent intent__ = getIntent();
            final Bundle extras_ = intent__.getExtras();
            // The base and history URLs are empty strings. A missing data extra renders the
            // fallback error sentence as HTML in UTF-8.
            wv.loadDataWithBaseURL("", extras_.getString("data", "An error occurred. Please try again."), "text/html", "UTF-8", "");
            // Colour 0 is fully transparent ARGB, so the layout behind the WebView shows through.
            wv.setBackgroundColor(0);
        }
        else {
            // finish() does not return early, so the back icon below still gets its listener on
            // this path.
            finish();
        }
        final MHImageView iv = (MHImageView) findCachedView(ViewIds.ivBack);
        iv.setOnClickListener(new ExploreHotelDataCloseListener(this));
    }

    public HashMap _hashMap;

    // Looks up a view by id once and caches it for later calls
    public View findCachedView(int id) {
        if (_hashMap == null) {
            _hashMap = new HashMap();
        }
        // The int id is boxed to an Integer key. A null result is stored too, but get returns null
        // for it, so an absent id is looked up again on every call.
        View view = (View) _hashMap.get(id);
        if (view == null) {
            view = findViewById(id);
            _hashMap.put(id, view);
        }
        return view;
    }
}
