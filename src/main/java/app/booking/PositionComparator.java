/*
 * Comparator that sorts HotelModel items by their float distance in ascending order, with
 * compareValues comparing the boxed Floats.
 */
package app.booking;

import app.model.HotelModel;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class PositionComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(Float.valueOf(((HotelModel)a).distance), Float.valueOf(((HotelModel)b).distance));
    }
}
