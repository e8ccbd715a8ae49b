/*
 * Binds nearby hotels to list rows: name, address, a distance in the unit chosen in preferences, a
 * star row and a Picasso thumbnail. Row clicks go through NearbyClickListener to the
 * OnPickListener as a position. The model's distance is treated as kilometres and converted to
 * miles when the preference is off.
 */
package app.ui.adapters;

import app.booking.network.PrefsHelper;
import app.listener.OnPickListener;
import app.util.OutlineSupport;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.view.ViewGroupKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class NearbyHotelAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, so changes to it need the usual notify calls.
     */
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
    public int getItemCount() {
        return hotels.size();
    }

    public final class NearbyHotelViewHolder extends RecyclerView.ViewHolder {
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
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int p) {
        // The cast holds because onCreateViewHolder only builds NearbyHotelViewHolder.
        NearbyHotelViewHolder holder = (NearbyHotelViewHolder) vh;
        HotelModel hotel = hotels.get(p);

        HotelModel finalHotel = hotel;
        final int finalP = p;

        // title
        holder.titleText.setText(finalHotel.hotelName);

        // address
        holder.addressText.setText(finalHotel.address);

        // When the preference is missing, the default is kilometres.
        boolean unit = PrefsHelper.getInstance().getBoolean("SP_DISTANCE_UNIT_IS_KILOMETERS", true);
        if (unit) {
            double distance = finalHotel.distance;
            String formatted;
            try {
                // Formats to two decimals in the default locale, so 3.14159 becomes "3.14", and a
                // comma-decimal locale would give "3,14".
                formatted = String.format("%.02f", distance);
            } catch (Exception e) {
                formatted = OutlineSupport.logAndFormat(e, e, distance);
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
                formatted = OutlineSupport.logAndFormat(e, e, distance);
            }
            // The same distance_km_away string is reused, with "M" as the unit text in place of
            // "KM".
            holder.distanceText.setText(
                    context.getString(
                            R.string.distance_km_away,
                            formatted,
                            "M")
            );
        }

        // rating: show as many stars as the hotel has
        int starCount = 0;
        // Same rule as the hotel list: child k is visible only when k is at most the parsed stars
        // value, so stars "4" with five star views leaves one hidden.
        for (Iterator<View> iterator = ViewGroupKt.getChildren(holder.ratingContainer).iterator(); iterator.hasNext(); ) {
            View star = iterator.next();
            starCount++;
            if (starCount <= Integer.parseInt(finalHotel.stars)) {
                star.setVisibility(View.VISIBLE);
            } else {
                star.setVisibility(View.GONE);
            }
        }

        // image
        if (!(finalHotel.thumbnail == null || StringsKt.isBlank(finalHotel.thumbnail))) {
            RequestCreator request = Picasso.get().load(finalHotel.thumbnail);
            request.fit();
            request.centerCrop();
            // fit and centerCrop wait for the view's size and crop the image to fill it.
            request.into(holder.imageView, null);
        } else {
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }

        // main view onclick
        holder.itemView.setOnClickListener(new NearbyClickListener(this, finalP));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against the parent without attaching lets RecyclerView add the row itself with
        // the parent's layout params.
        View view = inflater.inflate(R.layout.nearby_hotel_list_item, parent, false);

        return new NearbyHotelViewHolder(view);
    }

}
