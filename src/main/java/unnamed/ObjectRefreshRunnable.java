package unnamed;

import app.booking.main.ActivityHost;
import app.booking.main.dialogs.DismissCallback;
import app.booking.main.network.NavigationUtils;

public final class ObjectRefreshRunnable implements DismissCallback {
    public final int kind;
    public final Object owner;

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            // Both kinds restart to main from the owner's activity, so the owner must be an
            // ActivityHost.
            case 0: NavigationUtils.restartToMain(((ActivityHost)this.owner).activity); return;
            case 1: NavigationUtils.restartToMain(((ActivityHost)this.owner).activity); return;
            // Any other kind throws NullPointerException.
            default: throw null;
        }
    }

    public ObjectRefreshRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
