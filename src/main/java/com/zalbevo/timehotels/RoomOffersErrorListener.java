package com.zalbevo.timehotels;

import com.android.volley.Response;

//error listener of a room offers request, keeps what a retry of that request needs
abstract class RoomOffersErrorListener implements Response.ErrorListener {

    /**
     * owner is asked to reload with hotelId when a retry is confirmed.
     */
    final RoomOffers owner;
    final String hotelId;

    RoomOffersErrorListener(final RoomOffers owner, final String hotelId) {
        this.owner = owner;
        this.hotelId = hotelId;
    }
}
