/*
 * Reports a tap on a title row to the adapter's callback with the stored position and the string
 * found at that index of the adapter's data when the tap happens, so an edited list yields the
 * current title.
 */
package app.ui.adapters;

import android.view.View;

import app.listener.OnTitlePickListener;

public final class TitleClickListener implements View.OnClickListener {
    public final int position;
    public final TitleListAdapter adapter;

    public TitleClickListener(TitleListAdapter adapter1, int position) {
        this.adapter = adapter1;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TitleListAdapter adapter = this.adapter;
        OnTitlePickListener callback = adapter.callback;
        int n = this.position;
        Object title = adapter.data.get(n);
        callback.onTitlePicked(n, (String) title);
    }
}
