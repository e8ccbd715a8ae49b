package app.ui.adapters;

import app.model.HotelModel;

import android.view.View;

public final class TextLinkClickListener implements View.OnClickListener {
    public final HotelListAdapter2.HotelViewHolder viewHolder;
    public final HotelModel data;

    public TextLinkClickListener(HotelListAdapter2.HotelViewHolder hotelViewHolder, HotelModel hotelModel) {
        this.viewHolder = hotelViewHolder;
        this.data = hotelModel;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty hotelId makes the click do nothing. Otherwise the terms and conditions
        // for that hotel are fetched through the adapter.
        CharSequence charSequence = this.data.hotelId;
        boolean hasHotelId = true;
        if (charSequence == null || charSequence.length() == 0) {
            hasHotelId = false;
        }
        if (hasHotelId) {
            HotelListAdapter2 hotelListAdapter2 = this.viewHolder.adapter;
            String str = this.data.hotelId;
            HotelListAdapter2.fetchTermsAndConditions(hotelListAdapter2, str);
        }
    }
}
