package app.listener;

import app.model.ExploreHotelModel;

/**
 * An explore section row was tapped: its list position and its ExploreHotelModel.
 */
public interface OnExploreItemClickListener {
    void onExploreItemClicked(int position, ExploreHotelModel item);
}
