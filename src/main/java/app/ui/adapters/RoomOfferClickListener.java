/*
 * Reports a click on a room offer row through the adapter's callback as onOfferClicked, with the
 * position stored at construction rather than one read when the click happens.
 */
package app.ui.adapters;

import android.view.View;

public final class RoomOfferClickListener implements View.OnClickListener {
    public final int position;
    public final RoomOffersAdapter adapter;

    public RoomOfferClickListener(RoomOffersAdapter adapter1, int position) {
        this.adapter = adapter1;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RoomOffersAdapter adapter = this.adapter;
        adapter.callback.onOfferClicked(this.position);
    }
}
