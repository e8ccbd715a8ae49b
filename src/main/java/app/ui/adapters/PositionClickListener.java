/*
 * Click listener that reports the fixed card position it was built with to the adapter's callback
 * through onHotelCardClicked.
 */
package app.ui.adapters;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final AllHotelListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        adapter.callback.onHotelCardClicked(position);
    }

    public PositionClickListener(AllHotelListAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.position = i;
    }
}
