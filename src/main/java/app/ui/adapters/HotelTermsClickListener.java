/*
 * Sends the terms request for the clicked card's hotel, taking the id from the first element of
 * the looked-up hotel list.
 */
package app.ui.adapters;

import android.view.View;

import java.util.ArrayList;

import app.model.HotelModel;
import kotlin.collections.CollectionsKt;

/**
 * <p>
 *     Requests the terms and conditions of the
 *     hotel whose policy was clicked.
 * </p>
 */
public final class HotelTermsClickListener implements View.OnClickListener {
    public final HotelListAdapter.HotelViewHolder holder;
    public final ArrayList terms;

    public HotelTermsClickListener(HotelListAdapter.HotelViewHolder holder, ArrayList terms) {
        this.holder = holder;
        this.terms = terms;
    }

    @Override
    public final void onClick(View v) {
        // The raw list is assumed to hold HotelModel; first() throws NoSuchElementException on an
        // empty list.
        String hotelId = ((HotelModel) CollectionsKt.first(terms)).hotelId;
        // A null or empty id sends nothing.
        if(hotelId != null && hotelId.length() != 0) {
            HotelListAdapter.requestTerms(holder.getAdapter(), ((HotelModel) CollectionsKt.first(terms)).hotelId);
        }
    }
}
