/*
 * Compares with the wrapped comparator first and, on a tie, orders by checkInDate; both arguments
 * must be BookingModel instances with Comparable check-in dates, or the casts throw.
 */
package app.booking;

import app.booking.model.BookingModel;

import java.util.Comparator;

public final class ChainedComparator<T> implements Comparator<T> {

    public final Comparator comparator;

    @Override
    public final int compare(T first, T second) {

        // Falls back to the check-in date when the wrapped comparator reports a tie

        int result = comparator.compare(first, second);
        // compareValues places a null checkInDate before any non-null one.
        return result == 0 ?
                kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((BookingModel) first).checkInDate, (Comparable) ((BookingModel) second).checkInDate)
                :
                result;
    }

    public ChainedComparator(Comparator comparator) {

        this.comparator = comparator;
    }
}
