package app.ui.adapters;

import android.view.View;

public final class SpasExploreClickListener implements View.OnClickListener {
    public final SpasExploreAdapter adapter;
    public final int position;

    public SpasExploreClickListener(SpasExploreAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Passes the position captured at bind time to onSpaClicked. The callback must not be
        // null.
        adapter.callback.onSpaClicked(position);
    }
}
