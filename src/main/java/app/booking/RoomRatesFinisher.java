/*
 * Dismiss callback that finishes the RoomRates screen, so closing the attached dialog also leaves
 * it.
 */
package app.booking;

import app.listener.OnDismissListener;

import com.zalbevo.timehotels.RoomRates;

public final class RoomRatesFinisher implements OnDismissListener {
    public final RoomRates rates;

    public RoomRatesFinisher(RoomRates rates) {
        this.rates = rates;
    }

    @Override
    public final void onDismiss() {
        this.rates.finish();
    }
}
