/*
 * Shows a list of hotels, one row per HotelModel, with each row's single text built from the hotel
 * name and address. RecyclerView creates rows through onCreateViewHolder and fills them by
 * position in onBindViewHolder. The hotels list is held by reference, so the row count follows its
 * current size.
 */
package app.ui.adapters;

import app.model.HotelModel;
import app.listener.OnHotelPickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

public final class HotelSearchAdapter extends RecyclerView.Adapter<HotelSearchAdapter.HotelViewHolder> {
    public final ArrayList<HotelModel> hotels;
    public final Context context;
    public final OnHotelPickListener callback;

    @Override
    public void onBindViewHolder(final HotelViewHolder hotelViewHolder, final int position) {
        final HotelModel hotelModel = this.hotels.get(position);
        // The hotel_search_title string receives the name first and the address second as its
        // format arguments.
        hotelViewHolder.titleView.setText(context.getString(R.string.hotel_search_title, new Object[] { hotelModel.hotelName, hotelModel.address }));
        // A new listener is attached on every bind, so a recycled row drops the listener it had
        // for its earlier position.
        hotelViewHolder.itemView.setOnClickListener((View.OnClickListener)new HotelSearchClickListener(this, position));
    }

    @Override
    public HotelViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the row's layout params are resolved.
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.hotel_search_item, viewGroup, false);
        return new HotelViewHolder(inflate);
    }

    public HotelSearchAdapter(final ArrayList<HotelModel> data, final Context context, final OnHotelPickListener callback) {
        super();
        this.hotels = data;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.hotels.size();
    }

    public final class HotelViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HotelViewHolder(final View itemView) {
            super(itemView);
            final View view = itemView.findViewById(R.id.tvTitle);
            titleView = (TextView)view;
        }
    }
}
