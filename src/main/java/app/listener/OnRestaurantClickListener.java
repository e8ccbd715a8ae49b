package app.listener;

/**
 * A restaurant or bar in the list was tapped; position is its index in the list.
 */
public interface OnRestaurantClickListener {
    void onRestaurantClicked(int position);
}
