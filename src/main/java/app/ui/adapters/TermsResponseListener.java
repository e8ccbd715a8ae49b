package app.ui.adapters;

import app.listener.OnTokenIssuedListener;

/**
 * <p>
 *     Repeats the terms request for the adapter and
 *     hotel of the given {@link TokenErrorResponseHandler}.
 * </p>
 */
public final class TermsResponseListener implements OnTokenIssuedListener {

    public final TokenErrorResponseHandler holder;

    public TermsResponseListener(TokenErrorResponseHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onTokenIssued(String name) {
        TokenErrorResponseHandler holder = this.holder;
        // The name argument is ignored. The request is sent again with the handler's adapter and tag.
        HotelListAdapter.requestTerms(holder.adapter, holder.tag);
    }
}
