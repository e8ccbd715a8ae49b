package app.ui.adapters;

import android.view.View;

/**
 * Row click handler. type tells how position was recorded, so onRateClicked always receives the
 * index into the adapter's data.
 */
public final class RoomRateClickListener implements View.OnClickListener {

    public final int type;
    public final int position;
    public final Object owner;

    public RoomRateClickListener(int type, int position, Object owner) {
        this.type = type;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // With no description row, position already equals the data index.
                RoomRateAdapter adapter = (RoomRateAdapter) owner;
                adapter.callback.onRateClicked(position);
                break;
            case 1:
                // The description row comes first, so the data index is one lower
                RoomRateAdapter adapter2 = (RoomRateAdapter) owner;
                adapter2.callback.onRateClicked(position - 1);
                break;
            default:
                throw null;
        }
    }
}
