/*
 * Both kinds react to a dismiss in the same way, so the target passed in must be an
 * AvailabilityListener or the cast fails.
 */
package unnamed;

import app.booking.AvailabilityListener;
import app.listener.OnDismissListener;

/**
 * Finishes the target AvailabilityListener's BookARoom when a dialog is dismissed.
 */
public final class FinishActivityRunnable implements OnDismissListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0: ((AvailabilityListener) this.target).bookARoom.finish(); return;
            case 1: ((AvailabilityListener) this.target).bookARoom.finish(); return;
            // Kinds outside 0 and 1 throw a NullPointerException through throw null.
            default: throw null;
        }
    }

    public FinishActivityRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
