/*
 * When a dismissal is reported, finishes the held reservation summary activity, closing that
 * screen; the activity is fixed at construction.
 */
package app.booking;

import app.listener.OnDismissListener;

import com.zalbevo.timehotels.RoomReservationSummary;

public final class FinishActivityCallback implements OnDismissListener {
    public final RoomReservationSummary activity;

    public FinishActivityCallback(RoomReservationSummary activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.finish();
    }
}
