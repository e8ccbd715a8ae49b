/*
 * Rows use the meetings_events_item layout, and the view holder resolves its title and image views
 * once. Each bind fills them from the MeetingEventModel at that index and attaches a new
 * MeetingsEventsClickListener that holds this adapter and the index, so the tap goes to the
 * adapter's callback.
 */
package app.ui.adapters;

import app.listener.OnMeetingEventClickListener;
import app.model.MeetingEventModel;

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
 * Lists meetings and events with name and first image. A tap reports the row position to
 * callback.onMeetingEventClicked.
 */
public final class MeetingsEventsAdapter extends RecyclerView.Adapter<MeetingsEventsAdapter.MeetingsEventsViewHolder> {
    /**
     * Used only to inflate rows; the list below is held as passed in, so the count and bound rows
     * follow later changes once the adapter is notified.
     */
    public final Context ctx;
    public final ArrayList<MeetingEventModel> data;
    public final OnMeetingEventClickListener callback;

    public MeetingsEventsAdapter(ArrayList<MeetingEventModel> arrayList, Context context, OnMeetingEventClickListener onOffsetListener) {
        this.data = arrayList;
        this.ctx = context;
        this.callback = onOffsetListener;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public MeetingsEventsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.ctx).inflate(R.layout.meetings_events_item, viewGroup, false);
        return new MeetingsEventsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MeetingsEventsViewHolder holder, int i) {
        MeetingEventModel meetingEventModel = this.data.get(i);
        holder.title.setText(meetingEventModel.name);
        // Only the first image is loaded. With an empty image list the image view is cleared
        // in this bind.
        if (meetingEventModel.images.size() > 0) {
            // fit() sizes the request to the measured image view and centerCrop() fills it,
            // cropping the overflow; Picasso needs fit or resize before centerCrop.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(meetingEventModel.images.get(0).url);
            request.fit();
            request.centerCrop();
            request.into(holder.image, null);
        } else {
            // Cancelling first stops a load that began when this recycled holder showed another
            // row from later filling the cleared view.
            com.squareup.picasso.Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new MeetingsEventsClickListener(this, i));
    }

    public final class MeetingsEventsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public MeetingsEventsViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tvTitle);
            this.title = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.ivBG);
            this.image = (ImageView) findViewById2;
        }
    }
}
