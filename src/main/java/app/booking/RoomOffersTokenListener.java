/*
 * Token callback for the offers screen. When a token is issued, it calls RoomOffers.reloadOffers
 * with the host's screen and its stored reload key.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.RoomOffers;

public final class RoomOffersTokenListener implements OnTokenIssuedListener {
    public final RoomOffers.OffersResponseListener host;

    public RoomOffersTokenListener(RoomOffers.OffersResponseListener host) {
        this.host = host;
    }

    @Override
    public void onTokenIssued(String token) {
        RoomOffers.reloadOffers(this.host.roomOffers, this.host.reloadKey);
    }
}
