/*
 * Click handler for a whole booking row in MyBookingsAdapter, holding the adapter and the row
 * position fixed when the row was bound. At click time it reads the adapter's isPast flag and its
 * listener, so the choice of past or future callback follows the adapter's current state.
 */
package app.ui.adapters;

import app.listener.OnBookingActionListener;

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
        // Past rows report their position through onPastBookingClicked and future rows through
        // onFutureBookingClicked. With no listener the click is ignored.
        if (adapter.isPast) {
            OnBookingActionListener itemChangeListener = adapter.listener;
            if (itemChangeListener != null) {
                itemChangeListener.onPastBookingClicked(position);
            }
        } else {
            OnBookingActionListener itemChangeListener2 = adapter.listener;
            if (itemChangeListener2 != null) {
                itemChangeListener2.onFutureBookingClicked(position);
            }
        }
    }
}
