package app.listener;

import app.booking.model.BookingModel;

/**
 * Four methods; implementers must handle object and id forms of add and remove.
 */
public interface OnItemChangeListener {

    void onItemAdded(BookingModel item);

    void onIdAdded(int id);

    void onItemRemoved(BookingModel item);

    void onIdRemoved(int id);

}
