package app.listener;

import app.model.HotelModel;

/**
 * A hotel was picked from the search results; nothing here excludes null.
 */
public interface OnHotelPickListener {
    void onHotelPicked(HotelModel hotel);
}
