/*
 * When the dismiss callback fires, it calls ThemeUtils.restartToMain with the summary held by the
 * parent ReservationEditListener.
 */
package app.booking;

import app.listener.OnDismissListener;
import app.booking.network.ThemeUtils;

public final class ReservationCallbackAdapter implements OnDismissListener {
    public final ReservationEditListener parent;

    public ReservationCallbackAdapter(ReservationEditListener reservationEditListener) {
        this.parent = reservationEditListener;
    }

    @Override
    public final void onDismiss() {
        ThemeUtils.restartToMain(this.parent.summary);
    }
}
