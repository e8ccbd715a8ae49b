/*
 * Confirm handler for the retry dialogs that RetryErrorListener builds: onConfirm casts owner to
 * RetryErrorListener and calls AllHotelListAdapter.fetchTermsAndConditions again with that
 * listener's owner and id. type records which of the four dialogs created it.
 */
package app.ui.adapters;

import app.listener.OnConfirmListener;

public final class RetryAction implements OnConfirmListener {

    public final int type;
    public final Object owner;

    public RetryAction(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        // All four known types, 0 to 3, run the same fetch; any other value reaches throw null,
        // which raises a NullPointerException, and an owner of another class fails the cast.
        switch (type) {
            case 0:
                RetryErrorListener listener0 = (RetryErrorListener) owner;
                AllHotelListAdapter.fetchTermsAndConditions(listener0.owner, listener0.id);
                break;
            case 1:
                RetryErrorListener listener1 = (RetryErrorListener) owner;
                AllHotelListAdapter.fetchTermsAndConditions(listener1.owner, listener1.id);
                break;
            case 2:
                RetryErrorListener listener2 = (RetryErrorListener) owner;
                AllHotelListAdapter.fetchTermsAndConditions(listener2.owner, listener2.id);
                break;
            case 3:
                RetryErrorListener listener3 = (RetryErrorListener) owner;
                AllHotelListAdapter.fetchTermsAndConditions(listener3.owner, listener3.id);
            break;
            default:
                throw null;
        }
    }
}
