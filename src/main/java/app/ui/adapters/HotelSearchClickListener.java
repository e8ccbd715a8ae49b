package app.ui.adapters;

import android.view.View;

/**
 * <p>
 *     This listener is used to listen to any clicks
 *     on the specified hotel card
 * </p>
 */
public final class HotelSearchClickListener implements View.OnClickListener {
    public final HotelSearchAdapter adapter;
    public final int position;

    public HotelSearchClickListener(HotelSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Passes the hotel at the position captured when this listener was made to the adapter's
        // callback.
        adapter.callback.onHotelPicked(adapter.hotels.get(position));
    }
}
