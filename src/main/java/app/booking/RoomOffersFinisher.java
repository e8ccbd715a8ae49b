/*
 * Dismiss callback that holds the offers response listener and finishes the RoomOffers screen that
 * listener belongs to.
 */
package app.booking;

import app.listener.OnDismissListener;

import com.zalbevo.timehotels.RoomOffers;

public final class RoomOffersFinisher implements OnDismissListener {
    public final RoomOffers.OffersResponseListener host;

    public RoomOffersFinisher(RoomOffers.OffersResponseListener host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        host.roomOffers.finish();
    }
}
