package app.ui.adapters;

import app.booking.network.PrefsHelper;
import app.listener.OnPickListener;
import app.model.HotelModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import h.b.k.h_2;

import java.util.ArrayList;
import java.util.Iterator;

import m.j.g;

/**
 * Binds HotelModel entries to nearby_hotel_list_item rows showing name, address, distance, stars
 * and image.
 */
public final class NearbyHotelAdapter extends RecyclerView.e {
    public final ArrayList<HotelModel> hotels;
    public final Context context;
    public final OnPickListener callback;

    public NearbyHotelAdapter(ArrayList<HotelModel> data, Context ctx, OnPickListener cb) {
        super();

        hotels = data;
        context = ctx;
        callback = cb;
    }

    @Override
    public int a() {
        return hotels.size();
    }

    public final class NearbyHotelViewHolder extends RecyclerView.a0 {
        public TextView titleText;
        public TextView addressText;
        public TextView distanceText;
        public ImageView imageView;
        public LinearLayout ratingContainer;

        public NearbyHotelViewHolder(View itemView) {
            super(itemView);

            View v = itemView.findViewById(R.id.tvTitle);
            titleText = (TextView) v;

            v = itemView.findViewById(R.id.tvAddress);
            addressText = (TextView) v;

            v = itemView.findViewById(R.id.tvDistance);
            distanceText = (TextView) v;

            v = itemView.findViewById(R.id.ivHotelImage);
            imageView = (ImageView) v;

            v = itemView.findViewById(R.id.llRatingContainer);
            ratingContainer = (LinearLayout) v;
        }
    }

    @Override
    public void a(RecyclerView.a0 vh, int p) {
        NearbyHotelViewHolder holder = (NearbyHotelViewHolder) vh;
        HotelModel hotel = hotels.get(p);

        HotelModel finalHotel = hotel;
        final int finalP = p;

        // title
        holder.titleText.setText(finalHotel.hotelName);

        // address
        holder.addressText.setText(finalHotel.address);

        // Kilometres are used when the preference has never been set.
        boolean unit = PrefsHelper.getInstance().getBoolean("SP_DISTANCE_UNIT_IS_KILOMETERS", true);
        if (unit) {
            double distance = finalHotel.distance;
            String formatted;
            try {
                // Two decimals in the default locale, so 3.456 becomes "3.46", or "3,46" where a
                // comma is the decimal mark.
                formatted = String.format("%.02f", distance);
            } catch (Exception e) {
                formatted = a.c.a.a.a_2.a(e, e, distance);
            }
            holder.distanceText.setText(
                    context.getString(
                            R.string.distance_km_away,
                            formatted,
                            "KM")
            );
        } else {
            // kilometres to miles
            double distance = (float) (finalHotel.distance / 1.609);
            String formatted;
            try {
                formatted = String.format("%.02f", distance);
            } catch (Exception e) {
                formatted = a.c.a.a.a_2.a(e, e, distance);
            }
            holder.distanceText.setText(
                    context.getString(
                            R.string.distance_km_away,
                            formatted,
                            "M")
            );
        }

        // rating: show as many stars as the hotel has
        int starCount = 0;
        // Counting from 1, stars "4" makes the first four child views visible. A null or
        // non-integer value throws NumberFormatException.
        for (Iterator<View> iterator = h_2.i_2.a(holder.ratingContainer).iterator(); iterator.hasNext(); ) {
            View star = iterator.next();
            starCount++;
            if (starCount <= Integer.parseInt(finalHotel.stars)) {
                star.setVisibility(View.VISIBLE);
            }
        }

        // image
        if (!(finalHotel.thumbnail == null || g.b(finalHotel.thumbnail))) {
            a.f.a.y request = a.f.a.u.a().a(finalHotel.thumbnail);
            request.c = true;
            request.a();
            request.a(holder.imageView, null);
        }

        // main view onclick
        holder.a_6.setOnClickListener(new NearbyClickListener(this, finalP));
    }

    @Override
    public RecyclerView.a0 a(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.nearby_hotel_list_item, parent, false);

        return new NearbyHotelViewHolder(view);
    }

}
