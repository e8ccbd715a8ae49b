package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

/**
 * <p>
 *     This click listener is used to show or hide
 *     the description TextView of a service
 *     directory item.
 * </p>
 */
public final class ServiceToggleClickListener implements View.OnClickListener {
    public final ServiceDirectoryAdapter.ServiceViewHolder holder;

    public ServiceToggleClickListener(ServiceDirectoryAdapter.ServiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        TextView dataView = holder.dataView;
        // Toggles between shown and hidden. Any state other than VISIBLE, including INVISIBLE,
        // becomes VISIBLE.
        dataView.setVisibility(
                holder.dataView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE
        );
    }
}
