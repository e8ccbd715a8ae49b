package app.booking;

import app.booking.model.BookingModel;

import java.util.Comparator;

/**
 * Both arguments are cast to BookingModel; any other type throws ClassCastException.
 */
public final class FlagFirstComparator<T> implements Comparator<T> {


    @Override
    public final int compare(T first, T second) {

        // Entries with the flag unset sort before those with it set

        return kotlin.comparisons.ComparisonsKt.compareValues(Boolean.valueOf(((BookingModel) first).cancelled), Boolean.valueOf(((BookingModel) second).cancelled));
    }
}
