package app.listener;

/**
 * Taps on a hotel card: the card itself, or its Book now button; both give the card's
 * position.
 */
public interface OnHotelCardListener {

    void onHotelCardClicked(int position);

    void onBookNowClicked(int position);
}
