/*
 * Restaurant row callback for RestaurantsBarsExplore: it opens SingleRestaurantBar with the
 * clicked item from the held list attached as a Parcelable extra.
 */
package app.booking;

import android.content.Intent;
import android.os.Parcelable;

import app.listener.OnRestaurantClickListener;

import com.zalbevo.timehotels.RestaurantsBarsExplore;
import com.zalbevo.timehotels.SingleRestaurantBar;

import java.util.ArrayList;

public final class RestaurantItemClickListener implements OnRestaurantClickListener {

    public final RestaurantsBarsExplore activity;
    /**
     * Must hold the items in the same order as the positions that are clicked, and each item must
     * be Parcelable.
     */
    public final ArrayList restaurantList;

    public RestaurantItemClickListener(RestaurantsBarsExplore activity, ArrayList restaurantList) {
        this.activity = activity;
        this.restaurantList = restaurantList;
    }

    @Override
    public void onRestaurantClicked(int position) {
        Intent director;
        director = new Intent(activity, SingleRestaurantBar.class);
        // position must be a valid index into the list; the item is sent under the key
        // "restaurant", and a non-Parcelable item throws ClassCastException here.
        director.putExtra("restaurant", (Parcelable) this.restaurantList.get(position));
        activity.startActivity(director);
    }
}
