/*
 * Once a new token is issued, reruns the terms fetch with the adapter and hotel id held by the
 * failed response listener; the customer id passed in is not used.
 */
package app.ui.adapters;

import app.listener.OnTokenIssuedListener;

public final class TermsRetryListener
        implements OnTokenIssuedListener {
    public final AllHotelTermsResponseListener responseListener;

    @Override
    public void onTokenIssued(String customerId) {
        AllHotelTermsResponseListener listener = this.responseListener;
        AllHotelListAdapter.fetchTermsAndConditions(listener.hotelListAdapter, listener.hotelId);
    }

    public TermsRetryListener(AllHotelTermsResponseListener responseListener) {
        super();
        this.responseListener = responseListener;
    }
}
