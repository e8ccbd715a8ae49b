/*
 * Binds a list of strings to RecyclerView rows inflated from dialog_list_item, one row per string,
 * and forwards row taps to the listener given at construction. RecyclerView drives it:
 * getItemCount sizes the list, onCreateViewHolder inflates a row and caches its text view, and
 * onBindViewHolder fills the text and sets the tap handler.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnListRowClickListener;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;

/**
 * Shows plain strings in a dialog. Tapping a row reports its index through onListRowClicked.
 */
public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.DialogListViewHolder> {
    /**
     * The list is kept by reference, so later edits to it are seen here, but rows are only redrawn
     * once the RecyclerView is notified.
     */
    public final ArrayList<String> items;
    public final OnListRowClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull DialogListViewHolder holder, int pos) {
        holder.textView.setText(items.get(pos));
        // The lambda captures the position as of this bind, so the row reports that index until it
        // is bound again.
        holder.container.setOnClickListener(v -> listener.onListRowClicked(pos));
    }

    @NonNull
    @Override
    public DialogListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, while the
        // parent is still used to resolve the row's layout params.
        return new DialogListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DialogListViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final View container;

        public DialogListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView;
            this.textView = itemView.findViewById(R.id.tvListItem);
        }
    }

    public DialogListAdapter(ArrayList<String> items, OnListRowClickListener listener) {
        this.items = items;
        this.listener = listener;
    }
}
