package app.ui.adapters;

import app.listener.OnItemChangeListener;

import android.view.View;

public final class BookingActionClickListener implements View.OnClickListener {
    public final MyBookingsAdapter adapter;
    public final int position;

    public BookingActionClickListener(MyBookingsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Past rows report their position through onIdAdded and future rows through onIdRemoved.
        // With no listener the click is ignored.
        if (adapter.isPast) {
            OnItemChangeListener itemChangeListener = adapter.listener;
            if (itemChangeListener != null) {
                itemChangeListener.onIdAdded(position);
            }
        } else {
            OnItemChangeListener itemChangeListener2 = adapter.listener;
            if (itemChangeListener2 != null) {
                itemChangeListener2.onIdRemoved(position);
            }
        }
    }
}
