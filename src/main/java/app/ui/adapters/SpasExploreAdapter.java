/*
 * Rows use the spas_explore_item layout, and the view holder resolves the title, email and
 * background views once. Each bind fills them from the SpaModel at that index and attaches a new
 * SpasExploreClickListener holding this adapter and the index, which forwards the tap to the
 * adapter's callback.
 */
package app.ui.adapters;

import app.listener.OnSpaClickListener;
import app.model.SpaModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

/**
 * Lists spas with name, email and first image. A tap reports the row position to
 * callback.onSpaClicked.
 */
public final class SpasExploreAdapter extends RecyclerView.Adapter<SpasExploreAdapter.SpasExploreViewHolder> {
    public final Context ctx;
    /**
     * Held as passed in, so the count and bound rows follow this list; changes appear once the
     * adapter is notified.
     */
    public final ArrayList<SpaModel> data;
    public final OnSpaClickListener callback;

    public SpasExploreAdapter(ArrayList<SpaModel> arrayList, Context context, OnSpaClickListener onCountListener) {
        this.data = arrayList;
        this.ctx = context;
        this.callback = onCountListener;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public SpasExploreViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the stored context and not attached to the parent here; the RecyclerView
        // adds the row itself.
        View inflate = LayoutInflater.from(this.ctx).inflate(R.layout.spas_explore_item, viewGroup, false);
        return new SpasExploreViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SpasExploreViewHolder holder, int i) {
        SpaModel spaModel = this.data.get(i);
        holder.title.setText(spaModel.name);
        holder.subtitle.setText(spaModel.email);
        // Only the first image is loaded. With an empty image list any pending load is cancelled
        // and the background is cleared.
        if (spaModel.images.size() > 0) {
            // fit() sizes the request to the measured image view and centerCrop() fills it,
            // cropping the overflow; Picasso needs fit or resize before centerCrop.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(spaModel.images.get(0).url);
            request.fit();
            request.centerCrop();
            request.into(holder.background, null);
        } else {
            // Cancelling first stops a load that began when this recycled holder showed another
            // spa from later filling the cleared background.
            com.squareup.picasso.Picasso.get().cancelRequest(holder.background);
            holder.background.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new SpasExploreClickListener(this, i));
    }

    public final class SpasExploreViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView background;

        public SpasExploreViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tvTitle);
            this.title = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tvEmail);
            this.subtitle = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.ivBG);
            this.background = (ImageView) findViewById3;
        }
    }
}
