/*
 * Shows image URLs as tappable cropped images in spa_list_item rows. A tap on a row calls
 * listener.onIndexPicked with that row's index, and a failed image load prints its stack trace
 * through LoggingLoadCallback.
 */
package app.ui.adapters;

import app.listener.OnIndexPickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

public class SpaListAdapter extends RecyclerView.Adapter<SpaListAdapter.SpaViewHolder> {

    public final ArrayList<String> items;
    public final OnIndexPickListener listener;

    /**
     * The raw list is stored as a list of strings with no check; each element is later read as a
     * String URL for Picasso, so another element type throws at bind time.
     */
    public SpaListAdapter(ArrayList arrayList, OnIndexPickListener onIndexPickListener) {
        this.items = arrayList;
        this.listener = onIndexPickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returning the position as the view type gives every row its own type, so a holder is only
     * reused for the same position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public SpaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SpaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spa_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SpaViewHolder spaViewHolder, int i) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(this.items.get(i));
        request.fit();
        request.centerCrop();
        request.into(spaViewHolder.image, new LoggingLoadCallback(this));
        spaViewHolder.rootView.setOnClickListener(view -> this.listener.onIndexPicked(i));
    }

    public class SpaViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView image;

        public SpaViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.image = view.findViewById(R.id.ivSpaMainImage);
        }
    }
}
