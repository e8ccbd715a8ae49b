package app.listener;

import app.model.HotelModel;

/**
 * Hands a HotelModel to the implementer; nothing here excludes null.
 */
public interface OnSlotListener {
    void onSlotSelected(HotelModel result);
}
