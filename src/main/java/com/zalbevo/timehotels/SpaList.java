/*
 * Shows a vertical RecyclerView of images built from a fixed list of URLs. Every row tap opens
 * SpaReservationSummary. The back arrow finishes this screen, and the home icon hands off to
 * ThemeUtils.restartToMain. The adapter is given the same ArrayList that onCreate fills
 * afterwards, so the list must be populated and then announced with notifyDataSetChanged. Each
 * creation also logs a "bas_spa_list" analytics event with fixed city and content type parameters.
 */
package com.zalbevo.timehotels;

import app.ui.adapters.SpaListAdapter;
import app.dialog.BaseActivity;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.ThemeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SpaList extends BaseActivity {
    /**
     * Data source for the RecyclerView.
     * */
    public final ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Adapter to deliver the data to the RecyclerView for display.
     * */
    public SpaListAdapter adapter;

    /**
     * Listener for the top buttons.
     * */
    public final View.OnClickListener clickListener = view -> {
        // Dispatch is by view id. Views other than the back and home icons are ignored.
        switch (view.getId()) {
            case R.id.ivBack: finish(); break;
            case R.id.ivHome:
                ThemeUtils.restartToMain(this);
                break;
            default: break;
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spa_list);

        RecyclerView recyclerView = findViewById(R.id.rvSpas);
        // The row callback ignores its argument, so every row opens the same summary screen
        // whichever image was tapped.
        adapter = new SpaListAdapter(imageUrls, resId ->
                startActivity(new Intent(SpaList.this, SpaReservationSummary.class)));
        // A vertical, non-reversed layout stacks the rows top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        findViewById(R.id.ivBack).setOnClickListener(clickListener);
        findViewById(R.id.ivHome).setOnClickListener(clickListener);

        // Clearing first keeps the list at exactly the nine entries below, three URLs repeated
        // three times. The adapter holds this same list instance, so these additions are what it
        // will display.
        imageUrls.clear();
        imageUrls.add("https://www.adlers-innsbruck.com/fileadmin/_processed_/6/4/csm_restaurant-img-02_d666f4932c.jpg");
        imageUrls.add("https://www.theedwinhotel.com/wp-content/uploads/sites/18/2018/11/the-edwin-hotel-chattanooga-whitebird-restaurant-1024x732.jpg");
        imageUrls.add("http://www.dolmen.com.mt/d/dolmen/media/Images/Carville/__thumbs_1600_714_crop/Dolmen_Hotel_Carvv_Steakhouse_092.jpg");
        imageUrls.add("https://www.adlers-innsbruck.com/fileadmin/_processed_/6/4/csm_restaurant-img-02_d666f4932c.jpg");
        imageUrls.add("https://www.theedwinhotel.com/wp-content/uploads/sites/18/2018/11/the-edwin-hotel-chattanooga-whitebird-restaurant-1024x732.jpg");
        imageUrls.add("http://www.dolmen.com.mt/d/dolmen/media/Images/Carville/__thumbs_1600_714_crop/Dolmen_Hotel_Carvv_Steakhouse_092.jpg");
        imageUrls.add("https://www.adlers-innsbruck.com/fileadmin/_processed_/6/4/csm_restaurant-img-02_d666f4932c.jpg");
        imageUrls.add("https://www.theedwinhotel.com/wp-content/uploads/sites/18/2018/11/the-edwin-hotel-chattanooga-whitebird-restaurant-1024x732.jpg");
        imageUrls.add("http://www.dolmen.com.mt/d/dolmen/media/Images/Carville/__thumbs_1600_714_crop/Dolmen_Hotel_Carvv_Steakhouse_092.jpg");
        // The adapter was built while the list was still empty, so this call makes the
        // RecyclerView rebind to the nine entries.
        adapter.notifyDataSetChanged();

        Bundle params = new Bundle();
        params.putString("city", "Dubai");
        params.putString("content_type", "SpaBooking");
        // Logged once per onCreate, so a recreated activity logs the event again.
        AnalyticsLoggerKt.logEvent("bas_spa_list", params);
    }
}
