package app.listener;

/**
 * A restaurant image row was tapped; position is its index in the list.
 */
public interface OnRestaurantImageClickListener {

    void onRestaurantImageClicked(int position) ;
}
