/*
 * Comparator that casts both items to HotelStayModel and orders them by minRate, lowest first. Any
 * other item type throws ClassCastException.
 */
package app.booking;

import app.booking.model.HotelStayModel;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

// Orders hotel stays by their minimum rate.
public final class ItemComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((HotelStayModel) first).minRate, ((HotelStayModel) second).minRate);
    }
}
