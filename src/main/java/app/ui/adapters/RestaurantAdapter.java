/*
 * Rows inflate restaurant_list_item, and onBindViewHolder loads the URL string at that position
 * into the row's image with Picasso, logging failures through ImageLoadCallback. The click
 * listener captures the position passed to that bind, and getItemViewType makes each position its
 * own view type.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.listener.OnRestaurantImageClickListener;

/**
 * Shows one image per string in data. Tapping a row reports its position through
 * onRestaurantImageClicked.
 */
public class RestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final OnRestaurantImageClickListener listener;

    public final ArrayList<String> data;

    public RestaurantAdapter(ArrayList<String> data, OnRestaurantImageClickListener listener)
    {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position)
    {
        // RecyclerView reuses holders only within one view type, so returning the position gives
        // every row its own holder: with five strings there are five types, and the holder made
        // for position 2 only ever shows position 2.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflation uses the parent's context, since this adapter keeps none of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurant_list_item, parent, false);
        return new RestaurantHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        RestaurantHolder restaurantHolder = (RestaurantHolder) holder;
        RequestCreator request = Picasso.get().load(data.get(position));
        request.fit();
        request.centerCrop();
        request.into(restaurantHolder.imageView, new ImageLoadCallback(this));
        // Each bind replaces the listener, so a tap reports the position from the latest bind of
        // this row.
        restaurantHolder.container.setOnClickListener((view -> listener.onRestaurantImageClicked(position)));
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    public class RestaurantHolder extends RecyclerView.ViewHolder
    {
        public final View container;
        public final ImageView imageView;

        public RestaurantHolder(View itemView)
        {
            super(itemView);
            container = itemView;
            imageView = (ImageView) container.findViewById(R.id.ivRestaurantMainImage);
        }
    }

}
