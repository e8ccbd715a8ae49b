/*
 * Click handler for a hotel's terms-and-conditions link: it holds the view holder and the bound
 * HotelModel, and on click passes the hotel's id and the holder's adapter to
 * AllHotelListAdapter.fetchTermsAndConditions.
 */
package app.ui.adapters;

import app.model.HotelModel;

import android.view.View;

public final class TextLinkClickListener implements View.OnClickListener {
    public final AllHotelListAdapter.HotelViewHolder viewHolder;
    public final HotelModel data;

    public TextLinkClickListener(AllHotelListAdapter.HotelViewHolder hotelViewHolder, HotelModel hotelModel) {
        this.viewHolder = hotelViewHolder;
        this.data = hotelModel;
    }

    @Override
    public final void onClick(View view) {
        CharSequence charSequence = this.data.hotelId;
        boolean hasHotelId = true;
        // A null or empty hotelId makes the click do nothing.
        if (charSequence == null || charSequence.length() == 0) {
            hasHotelId = false;
        }
        if (hasHotelId) {
            AllHotelListAdapter allHotelListAdapter = this.viewHolder.adapter;
            String str = this.data.hotelId;
            AllHotelListAdapter.fetchTermsAndConditions(allHotelListAdapter, str);
        }
    }
}
