package app.ui.adapters;

import app.listener.OnNameListener;

/**
 * <p>
 *     Repeats the terms request for the adapter and
 *     hotel of the given {@link TokenErrorResponseHandler}.
 * </p>
 */
public final class TermsResponseListener implements OnNameListener {

    public final TokenErrorResponseHandler holder;

    public TermsResponseListener(TokenErrorResponseHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onNameChanged(String name) {
        TokenErrorResponseHandler holder = this.holder;
        // The name argument is ignored. The request is sent again with the handler's adapter and tag.
        HotelListAdapter.requestTerms(holder.adapter, holder.tag);
    }
}
