/*
 * Lists restaurants and bars, each row showing the name, the same country string for every row,
 * and the first image's url loaded with Picasso. onBindViewHolder hands the model and its position
 * to RestaurantsBarsHolder.bind, which also installs a RestaurantPositionClickListener built from
 * this adapter and that position. The callback given to the constructor is kept here as a public
 * field next to the data, country and context.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnRestaurantClickListener;
import app.model.RestaurantModel;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class RestaurantsBarsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<RestaurantModel> data;
    public final OnRestaurantClickListener callback;
    public final String country;
    public final Context ctx;

    public RestaurantsBarsAdapter(ArrayList<RestaurantModel> data, String country, Context ctx, OnRestaurantClickListener callback) {
        this.data = data;
        this.country = country;
        this.ctx = ctx;
        this.callback = callback;
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from the stored ctx rather than from the parent's context.
        View view = LayoutInflater.from(ctx).inflate(R.layout.restaurants_bars_explore_item, parent, false);
        return new RestaurantsBarsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RestaurantsBarsHolder restaurantsBarsHolder = (RestaurantsBarsHolder) holder;
        restaurantsBarsHolder.bind(data.get(position), position);
    }

    public final class RestaurantsBarsHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView locationText;
        public ImageView imageView;

        public RestaurantsBarsHolder(@NonNull View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tvTitle);
            this.locationText = itemView.findViewById(R.id.tvLocation);
            this.imageView = itemView.findViewById(R.id.ivBG);
        }

        private void bind(@NonNull RestaurantModel restaurant, int position) {
            nameText.setText(restaurant.name);
            locationText.setText(country);
            // With at least one image only the first is shown, fitted and center-cropped; with
            // none, the pending load is cancelled and the picture cleared so a recycled row does
            // not keep the previous restaurant's photo.
            if (restaurant.images.size() > 0) {
                RequestCreator request = Picasso.get().load(restaurant.images.get(0).url);
                request.fit();
                request.centerCrop();
                request.into(imageView, null);
            } else {
                Picasso.get().cancelRequest(imageView);
                imageView.setImageDrawable(null);
            }
            // The listener is replaced on every bind, so it always carries the position of the
            // entry currently in this row.
            itemView.setOnClickListener(new RestaurantPositionClickListener(RestaurantsBarsAdapter.this, position));
        }
    }
}
