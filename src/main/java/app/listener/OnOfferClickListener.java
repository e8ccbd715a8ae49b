package app.listener;

/**
 * A room offer in the list was tapped; position is its index in the list.
 */
public interface OnOfferClickListener {

    void onOfferClicked(int position);

}
