/*
 * Comparator that sorts ExploreHotelModel items by their int order field in ascending order; the
 * ExploreHotel passed to the constructor is ignored.
 */
package app.booking;

import app.model.ExploreHotelModel;

import com.zalbevo.timehotels.ExploreHotel;

import java.util.Comparator;

public class IndexComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        // Both arguments are cast to ExploreHotelModel, so a list holding any other type throws
        // ClassCastException.
        return Integer.valueOf(((ExploreHotelModel)a).order)
                .compareTo(Integer.valueOf(((ExploreHotelModel)b).order));
    }

    public IndexComparator(ExploreHotel exploreHotel) {
        super();
    }
}
