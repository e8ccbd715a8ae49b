package app.listener;

import app.model.ExploreHotelModel;

/**
 * Pairs a list position with its ExploreHotelModel in one call.
 */
public interface OnDatesSelectedListener {
    void onDatesSelected(int pos, ExploreHotelModel model);
}
