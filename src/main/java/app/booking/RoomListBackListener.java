/*
 * Dismiss listener that calls finish on the held RoomList activity, so dismissing whatever it is
 * registered on also closes that screen.
 */
package app.booking;

import app.listener.OnDismissListener;

import com.zalbevo.timehotels.RoomList;

public final class RoomListBackListener implements OnDismissListener {

    public final RoomList roomList;

    public RoomListBackListener(RoomList roomList) {
        this.roomList = roomList;
    }

    @Override
    public final void onDismiss() {
        roomList.finish();
    }
}
