/*
 * Click listener that calls finish on the RestaurantsBarsExplore activity it holds, so tapping the
 * attached view closes that screen.
 */
package app.booking;

import android.view.View;

import com.zalbevo.timehotels.RestaurantsBarsExplore;

public final class RestaurantsBarsCloseListener implements View.OnClickListener {

    public final RestaurantsBarsExplore explore;

    public RestaurantsBarsCloseListener(RestaurantsBarsExplore explore) {
        this.explore = explore;
    }

    @Override
    public final void onClick(View view) {
        explore.finish();
    }
}
