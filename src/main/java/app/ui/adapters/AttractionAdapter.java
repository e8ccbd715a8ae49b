/*
 * Lists attractions from data, each row showing the title, the city and the first of its images,
 * cropped to fit. onBindViewHolder fills the row through AttractionHolder.bind and attaches an
 * AttractionClickListener holding this adapter and the row position, which opens the detail screen
 * for that entry. The ctx field serves both for inflating rows and, through that listener, for
 * starting the screen.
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

import app.model.Attraction;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class AttractionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<Attraction> data;
    public final Context ctx;

    public AttractionAdapter(ArrayList<Attraction> data, Context ctx) {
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
        View view = LayoutInflater.from(ctx).inflate(R.layout.city_attraction_item, parent, false);
        return new AttractionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AttractionHolder attractionHolder = (AttractionHolder) holder;
        // The binding and the listener are set anew on each bind, so a recycled row never keeps
        // the previous entry's click target.
        attractionHolder.bind(data.get(position));
        attractionHolder.itemView.setOnClickListener(new AttractionClickListener(this, position));
    }

    public final class AttractionHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView locationText;
        public ImageView imageView;

        public AttractionHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tvTitle);
            this.locationText = itemView.findViewById(R.id.tvLocation);
            this.imageView = itemView.findViewById(R.id.ivBG);
        }

        private void bind(@NonNull Attraction attraction) {
            titleText.setText(attraction.title);
            locationText.setText(attraction.city);
            // Cancelling any pending load and clearing the picture first means a recycled row
            // shows no stale image, and when images is null or empty the picture simply stays
            // blank.
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(null);
            if (attraction.images != null) {
                if (attraction.images.size() > 0) {
                    RequestCreator request = Picasso.get().load(attraction.images.get(0));
                    // fit waits until the view is measured and sizes the image to it, and
                    // centerCrop fills the view, trimming whatever overflows.
                    request.fit();
                    request.centerCrop();
                    request.into(imageView, null);
                }
            }
        }
    }
}
