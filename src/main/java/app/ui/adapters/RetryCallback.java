/*
 * Confirm action for the retry dialogs. When confirmed, it runs HotelListAdapter.requestTerms
 * again with the host adapter and request tag stored in the NetworkErrorHandler it holds. The code
 * says which error branch built the dialog, and codes 0 to 3 all take the same action.
 */
package app.ui.adapters;

import app.listener.OnConfirmListener;

public final class RetryCallback implements OnConfirmListener {
    /**
     * Has to be a NetworkErrorHandler, because onConfirm casts it and would throw
     * ClassCastException for anything else.
     */
    public final Object lock;
    public final int method;

    @Override
    public final void onConfirm() {
        switch (method) {
            case 0:
                HotelListAdapter.requestTerms(((NetworkErrorHandler) lock).host, ((NetworkErrorHandler) lock).requestTag);
                return;
            case 1:
                HotelListAdapter.requestTerms(((NetworkErrorHandler) lock).host, ((NetworkErrorHandler) lock).requestTag);
                return;
            case 2:
                HotelListAdapter.requestTerms(((NetworkErrorHandler) lock).host, ((NetworkErrorHandler) lock).requestTag);
                return;
            case 3:
                HotelListAdapter.requestTerms(((NetworkErrorHandler) lock).host, ((NetworkErrorHandler) lock).requestTag);
                return;
            default:
                // Any code outside 0 to 3 ends here; throwing null raises a NullPointerException.
                throw null;
        }
    }

    public RetryCallback(int i, Object obj) {
        this.method = i;
        this.lock = obj;
    }
}
