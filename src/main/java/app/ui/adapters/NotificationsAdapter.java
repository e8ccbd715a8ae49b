/*
 * Lists notifications with a title, a subtitle and a close button; a subtitle over 100 characters
 * collapses to two lines behind a read-more toggle. Row taps and closes are reported to
 * OnNotificationRowListener by position, and a close first removes the item from the shared list.
 * clearItems empties the list one row at a time, sending a removal notice for each row.
 */
package app.ui.adapters;

import app.listener.OnNotificationRowListener;
import app.model.NotificationModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Objects;

public class NotificationsAdapter
        extends RecyclerView.Adapter {

    public final ArrayList<NotificationModel> items;
    public final OnNotificationRowListener callback;
    public final Context context;

    public NotificationsAdapter(Context ctx, ArrayList<NotificationModel> notifications, OnNotificationRowListener cb) {
        items = notifications;
        callback = cb;
        context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.notifications_list_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        NotificationViewHolder holder = (NotificationViewHolder) vh;
        holder.titleView.setText(items.get(position).title);
        holder.subtitleView.setText(items.get(position).subtitle);

        // Only subtitles over 100 characters get the toggle; a subtitle of exactly 100 characters
        // is shown in full.
        if (items.get(position).subtitle != null && Objects.requireNonNull(items.get(position).subtitle).length() > 100) {
            holder.readMoreView.setVisibility(View.VISIBLE);
            holder.readMoreView.setText(context.getString(R.string.read_more));
            holder.subtitleView.setMaxLines(2);
            // The toggle reads the current line limit: two or fewer counts as collapsed and
            // expands to no limit, and anything else collapses back to two lines.
            holder.readMoreView.setOnClickListener(view -> {
                if (holder.subtitleView.getMaxLines() <= 2) {
                    holder.readMoreView.setText(context.getString(R.string.read_less));
                    holder.subtitleView.setMaxLines(Integer.MAX_VALUE);
                } else {
                    holder.readMoreView.setText(context.getString(R.string.read_more));
                    holder.subtitleView.setMaxLines(2);
                }
            });
        } else {
            // The text, the line limit and the visibility are all reset here because a recycled
            // holder may still carry a collapsed limit and a visible toggle from a long subtitle.
            holder.readMoreView.setText(context.getString(R.string.read_less));
            holder.subtitleView.setMaxLines(Integer.MAX_VALUE);
            holder.readMoreView.setVisibility(View.GONE);
        }

        // position is the index at bind time; rows bound before a removal keep their old index
        // until they are rebound.
        holder.itemView.setOnClickListener(view -> callback.onNotificationRowClicked(position));
        holder.closeView.setOnClickListener(view -> {
            // The list is changed before the notify calls so that RecyclerView sees the new count,
            // and the callback runs last, after the adapter is up to date.
            items.remove(position);
            notifyItemRangeRemoved(position, 1);
            int count = getItemCount();
            notifyItemRangeChanged(position, count);
            callback.onNotificationClosed(position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView titleView, subtitleView, readMoreView;
        public final ImageView closeView;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            titleView = (TextView) this.itemView.findViewById(R.id.tvTitle);
            subtitleView = (TextView) this.itemView.findViewById(R.id.tvSubtitle);
            readMoreView = (TextView) this.itemView.findViewById(R.id.tvReadMoreLess);
            closeView = (ImageView) this.itemView.findViewById(R.id.ivClose);
        }
    }


    /**
     * Removes the first row one at a time, recursing while more than one remains, so the recursion
     * depth equals the list size. Only the last removal also sends a range-changed notice, and an
     * empty list does nothing. With three items, two removals happen through recursion, then the
     * final branch removes the third and reports a change over 0 rows.
     */
    public void clearItems() {
        if (items.size() > 1) {
            items.remove(0);
            notifyItemRemoved(0);
            clearItems();
        } else if (items.size() > 0) {
            items.remove(0);
            notifyItemRemoved(0);
            int count = getItemCount();
            notifyItemRangeChanged(0, count);
        }
    }

}
