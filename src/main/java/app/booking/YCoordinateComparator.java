/*
 * Orders HotelModel elements by distance, smallest first, by comparing boxed Floats. Elements of
 * any other type fail the cast with ClassCastException.
 */
package app.booking;

import app.model.HotelModel;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class YCoordinateComparator<T> implements Comparator<T> {
    public YCoordinateComparator() {
    }

    @Override
    public final int compare(T t, T t2) {
        HotelModel hotelModel = (HotelModel) t;
        HotelModel hotelModel2 = (HotelModel) t2;
        Float firstDistance = Float.valueOf(hotelModel.distance);
        Float secondDistance = Float.valueOf(hotelModel2.distance);
        return ComparisonsKt.compareValues(firstDistance, secondDistance);
    }
}
