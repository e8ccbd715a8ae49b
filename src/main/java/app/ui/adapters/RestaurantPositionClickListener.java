/*
 * Forwards a row click to the owning adapter's callback as onRestaurantClicked, passing the
 * position fixed when this listener was made rather than one read at click time.
 */
package app.ui.adapters;

import android.view.View;

public final class RestaurantPositionClickListener implements View.OnClickListener {
    public final int position;
    public final RestaurantsBarsAdapter owner;

    public RestaurantPositionClickListener(RestaurantsBarsAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RestaurantsBarsAdapter owner = this.owner;
        owner.callback.onRestaurantClicked(this.position);
    }
}
