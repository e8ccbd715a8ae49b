package unnamed;

import app.booking.BookingResponseListener;
import app.booking.network.ThemeUtils;
import app.listener.OnDismissListener;

public final class ObjectRefreshRunnable implements OnDismissListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            // Both kinds restart to main from the owner's activity, so the owner must be an
            // BookingResponseListener.
            case 0: ThemeUtils.restartToMain(((BookingResponseListener)this.owner).summary); return;
            case 1: ThemeUtils.restartToMain(((BookingResponseListener)this.owner).summary); return;
            // Any other kind throws NullPointerException.
            default: throw null;
        }
    }

    public ObjectRefreshRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
