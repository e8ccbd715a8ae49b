/*
 * Row click handler for HotelListAdapter that calls hotelCallback.onSelect with the bound
 * position, but only when the hotel at that position in the adapter's list is marked available.
 */
package app.ui.adapters;

import android.view.View;

public final class HotelRowClickListener implements View.OnClickListener {
    public final HotelListAdapter adapter;
    public final int position;

    public HotelRowClickListener(HotelListAdapter hotelListAdapter, int i) {
        this.adapter = hotelListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.hotels.get(this.position).available) {
            this.adapter.hotelCallback.onSelect(this.position);
        }
    }
}
