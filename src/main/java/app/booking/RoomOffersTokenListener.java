package app.booking;

import app.listener.OnNameListener;

import com.zalbevo.timehotels.RoomOffers;

/**
 * Once a new token arrives, reloads the room offers with the same reload key. The token value
 * itself is not used.
 */
public final class RoomOffersTokenListener implements OnNameListener {
    public final RoomOffers.OffersResponseListener host;

    public RoomOffersTokenListener(RoomOffers.OffersResponseListener host) {
        this.host = host;
    }

    @Override
    public void onNameChanged(String token) {
        RoomOffers.reloadOffers(this.host.roomOffers, this.host.reloadKey);
    }
}
