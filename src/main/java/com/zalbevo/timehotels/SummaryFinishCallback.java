/*
 * Dismiss callback that closes a RoomReservationSummary. Kinds 0 and 1 both finish the target, and
 * any other kind throws NullPointerException. The target is cast, so anything other than a
 * RoomReservationSummary fails with ClassCastException.
 */
package com.zalbevo.timehotels;

import app.listener.OnDismissListener;

public final class SummaryFinishCallback implements OnDismissListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                ((RoomReservationSummary) this.target).finish();
                break;
            case 1:
                ((RoomReservationSummary) this.target).finish();
                break;
            default:
                throw null;
        }
    }

    public SummaryFinishCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
