/*
 * Shows room offers as rows with a name, a valid-until label and a cover image loaded through
 * Picasso. Each bind fills the three views cached by RoomOfferViewHolder and attaches a
 * RoomOfferClickListener, which sends the bound position to the callback given at construction.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnOfferClickListener;
import app.model.RoomOfferModel;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class RoomOffersAdapter extends RecyclerView.Adapter<RoomOffersAdapter.RoomOfferViewHolder> {
    public final ArrayList<RoomOfferModel> offers;
    public final Context context;
    public final OnOfferClickListener callback;

    @Override
    public void onBindViewHolder(@NotNull RoomOfferViewHolder holder, int position) {
        RoomOfferModel model = offers.get(position);
        holder.titleView.setText(model.name);

        // When `to` is null or empty, the valid-to view is cleared.
        if (!(model.to == null || model.to.length() == 0)) {
            // Only the date part before the first space is shown
            holder.validToView.setText(context.getString(R.string.valid_til, StringsKt.split((String) model.to, new String[]{" "}, false, 0).get(0)));
        } else {
            // Clearing matters because a recycled holder may still show the date of the offer it
            // displayed before.
            holder.validToView.setText("");
        }

        // Only the first image is loaded. An offer without images gets an empty image view.
        if (model.images.size() > 0) {
            // fit() defers the load until the image view is measured and resizes the image to its
            // bounds, and centerCrop then fills those bounds, cropping the overflow.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(model.images.get(0).url);
            request.fit();
            request.centerCrop();
            request.into(holder.imageView, null);
        } else {
            // Cancelling keeps a load started for the offer this recycled holder showed earlier
            // from landing in the view after it is cleared.
            com.squareup.picasso.Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        // A fresh listener per bind keeps the stored position in step with the row's current
        // binding.
        holder.itemView.setOnClickListener(new RoomOfferClickListener(this, position));
    }

    @NotNull
    @Override
    public RoomOfferViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, and leaves attaching the
        // row to RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.room_offers_item, parent, false);
        return new RoomOfferViewHolder(view);
    }

    public RoomOffersAdapter(ArrayList<RoomOfferModel> offers, Context context, OnOfferClickListener callback) {
        this.offers = offers;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public final class RoomOfferViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView validToView;
        public ImageView imageView;

        /**
         * The casts require the row layout to hold TextViews at tvTitle and tvValidTo and an
         * ImageView at ivBG.
         */
        public RoomOfferViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tvTitle);
            this.titleView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.tvValidTo);
            this.validToView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.ivBG);
            this.imageView = (ImageView) findViewById;
        }
    }
}
