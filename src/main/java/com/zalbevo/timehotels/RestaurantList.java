/*
 * Shows a vertical scrolling list of restaurant images and opens the reservation summary when a
 * row is tapped. onCreate attaches the adapter to imageUrls first. It then fills that list and
 * notifies the adapter of the change. The back and home icons share one click listener, and each
 * creation of the screen logs one analytics event.
 */
package com.zalbevo.timehotels;

import app.ui.adapters.RestaurantAdapter;
import app.dialog.BaseActivity;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.ThemeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;

public class RestaurantList extends BaseActivity {

    public final ArrayList<String> imageUrls = new ArrayList<>();

    public RestaurantAdapter restaurantAdapter;

    /**
     * Back closes only this screen, while home goes through ThemeUtils.restartToMain. A click on
     * any other view matches no case and does nothing.
     */
    public final View.OnClickListener clickListener = v -> {
        switch (v.getId())
        {
            case R.id.ivBack: finish();
                break;
            case R.id.ivHome: ThemeUtils.restartToMain(this);
                break;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restaurant_list);

        RecyclerView rvRestaurants = findViewById(R.id.rvRestaurants);
        // The item callback ignores the position, so every row opens the same summary screen with
        // no extras.
        restaurantAdapter = new RestaurantAdapter(imageUrls, position -> startActivity(new Intent(this, RestaurantReservationSummary.class)));
        rvRestaurants.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvRestaurants.setItemAnimator(new DefaultItemAnimator());
        rvRestaurants.setAdapter(restaurantAdapter);

        findViewById(R.id.ivBack).setOnClickListener(clickListener);
        findViewById(R.id.ivHome).setOnClickListener(clickListener);

        // Three image addresses are added three times each, giving nine rows. clear() keeps the
        // count at nine even if the list already held entries.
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
        // Tells the adapter that its backing list changed after it was attached to the
        // RecyclerView.
        restaurantAdapter.notifyDataSetChanged();

        // The event parameters are fixed strings, and nothing chosen on screen feeds them.
        Bundle bundle = new Bundle();
        bundle.putString("city", "Dubai");
        bundle.putString("content_type", "TableBooking");

        AnalyticsLoggerKt.logEvent("bat_restaurant_list", bundle);
    }
}
