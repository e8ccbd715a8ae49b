/*
 * Lists strings as title rows, giving the first and last rows the top and bottom container
 * backgrounds, and hands taps to a TitleClickListener that reports the index and title to the
 * callback. Each holder keeps the background its row was inflated with, so a recycled row that
 * lands in the middle can be restored.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnTitlePickListener;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class TitleListAdapter extends RecyclerView.Adapter<TitleListAdapter.TitleViewHolder> {
    public final ArrayList<String> data;
    public final Context ctx;
    public final OnTitlePickListener callback;

    @Override
    public void onBindViewHolder(@NotNull TitleViewHolder holder, int position) {
        // With three titles, row 0 gets the top background, row 2 the bottom one and row 1 its
        // inflated default.
        String s = data.get(position);
        holder.titleView.setText(s);
        // The checks are exclusive, so a single-item list gets only the top background. Middle
        // rows get back the background the row was inflated with.
        if (position == 0)
            holder.itemView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.container_top_bg));
        else if (position == data.size() - 1)
            holder.itemView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.container_bottom_bg));
        else
            holder.itemView.setBackground(holder.defaultBackground);
        // Each bind installs a new listener carrying this position; the title itself is looked up
        // only when tapped.
        holder.itemView.setOnClickListener(new TitleClickListener(this, position));
    }

    @NotNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx)
                .inflate(R.layout.list_title_item, parent, false);
        return new TitleViewHolder(view);
    }

    public TitleListAdapter(ArrayList<String> data, Context ctx, OnTitlePickListener callback) {
        this.data = data;
        this.ctx = ctx;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        private final android.graphics.drawable.Drawable defaultBackground;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // Read before any bind changes the background, so it holds the layout's own drawable
            // for later restores.
            this.defaultBackground = itemView.getBackground();
            View findViewById = itemView.findViewById(R.id.tvTitle);
            this.titleView = (TextView) findViewById;
        }
    }
}
