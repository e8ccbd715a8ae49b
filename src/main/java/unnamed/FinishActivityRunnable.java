package unnamed;

import app.booking.main.RoomController;
import app.booking.main.dialogs.DismissCallback;

/**
 * Finishes the target RoomController's room when a dialog is dismissed.
 */
public final class FinishActivityRunnable implements DismissCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0: ((RoomController) this.target).room.finish(); return;
            case 1: ((RoomController) this.target).room.finish(); return;
            // Kinds other than 0 and 1 throw NullPointerException.
            default: throw null;
        }
    }

    public FinishActivityRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
