/*
 * Opens SingleRoomOffer for a tapped offer. It passes the offer at that list position as the
 * "offer" extra and the screen's hotel as the "hotel" extra. A position outside the offers list
 * throws.
 */
package app.booking;

import app.listener.OnOfferClickListener;

import android.content.Intent;

import com.zalbevo.timehotels.RoomOffers;
import com.zalbevo.timehotels.SingleRoomOffer;

public final class RoomOffersItemListener implements OnOfferClickListener {
    public final RoomOffers roomOffers;

    public RoomOffersItemListener(RoomOffers roomOffers) {
        this.roomOffers = roomOffers;
    }

    @Override
    public void onOfferClicked(int listPosition) {
        Intent intent = new Intent(this.roomOffers, SingleRoomOffer.class);
        intent.putExtra("offer", this.roomOffers.offers.get(listPosition));
        intent.putExtra("hotel", this.roomOffers.hotel);
        this.roomOffers.startActivity(intent);
    }
}
