package app.ui.adapters;

import android.view.View;

/**
 * <p>
 *     This listener is used to provide a click
 *     action on the specified room item card.
 * </p>
 */
public final class RoomPositionClickListener implements View.OnClickListener {
    public final RoomListAdapter adapter;
    public final int position;

    public RoomPositionClickListener(RoomListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Reports the room index captured at creation, not the holder's current position.
        adapter.roomCallback.onRoomClicked(position);
    }
}
