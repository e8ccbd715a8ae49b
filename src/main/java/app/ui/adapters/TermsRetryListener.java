package app.ui.adapters;

import app.listener.OnNameListener;

/**
 * Passed to the token request. When it fires, the terms fetch is repeated for the same adapter and
 * hotel id, and the received value is ignored.
 */
public final class TermsRetryListener
        implements OnNameListener {
    public final TermsResponseListener2 responseListener;

    @Override
    public void onNameChanged(String customerId) {
        TermsResponseListener2 listener = this.responseListener;
        HotelListAdapter2.fetchTermsAndConditions(listener.hotelListAdapter, listener.hotelId);
    }

    public TermsRetryListener(TermsResponseListener2 responseListener) {
        super();
        this.responseListener = responseListener;
    }
}
