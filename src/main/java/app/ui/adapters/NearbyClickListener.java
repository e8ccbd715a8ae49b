/*
 * Reports a row click to the nearby adapter's callback as onPicked, with the position captured
 * when the row was bound.
 */
package app.ui.adapters;

import android.view.View;

public final class NearbyClickListener
implements View.OnClickListener {
    public final NearbyHotelAdapter adapter;
    public final int position;

    public NearbyClickListener(NearbyHotelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.callback.onPicked(this.position);
    }
}
