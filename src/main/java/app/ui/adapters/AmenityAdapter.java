/*
 * Shows a list of amenities, one row per element of data, each with its title and an icon loaded
 * through Picasso. RecyclerView asks getItemCount for the size, onCreateViewHolder inflates
 * amenity_item rows and wraps them in AmenityHolder, and onBindViewHolder fills a row through
 * AmenityHolder.bind.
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

import app.model.Amenity;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class AmenityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter reads this list directly on every count and bind, so whoever changes it must
     * notify the adapter for the rows to follow.
     */
    public final ArrayList<Amenity> data;
    public final Context ctx;

    public AmenityAdapter(ArrayList<Amenity> data, Context ctx) {
        this.data = data;
        this.ctx = ctx;
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.amenity_item, parent, false);
        return new AmenityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an AmenityHolder.
        AmenityHolder amenityHolder = (AmenityHolder) holder;
        amenityHolder.bind(data.get(position));
    }

    public final class AmenityHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView iconView;

        public AmenityHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tvTitle);
            this.iconView = itemView.findViewById(R.id.ivIcon);
        }

        private void bind(@NonNull Amenity amenity) {
            this.titleText.setText(amenity.title);
            // If the icon fails to load, Picasso puts ic_broken into the view instead; no callback
            // is passed, so failures are not reported anywhere else.
            RequestCreator request = Picasso.get().load(amenity.icon);
            request.error(R.drawable.ic_broken);
            request.into(iconView, null);
        }
    }
}
