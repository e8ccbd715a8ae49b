package app.ui.adapters;

import android.view.View;

public final class BookNowClickListener implements View.OnClickListener {
    public final AllHotelListAdapter.HotelViewHolder viewHolder;
    public final int position;

    public BookNowClickListener(AllHotelListAdapter.HotelViewHolder hotelViewHolder, int i) {
        this.viewHolder = hotelViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Forwards the position captured at bind time to onBookNowClicked. The callback must not be
        // null.
        this.viewHolder.adapter.callback.onBookNowClicked(position);
    }
}
