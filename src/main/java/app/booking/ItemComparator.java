package app.booking;

import app.booking.model.HotelStayModel;

import java.util.Comparator;

// Orders hotel stays by their minimum rate.
public final class ItemComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return a.d.a.b.f.r.e.a(((HotelStayModel) first).minRate, ((HotelStayModel) second).minRate);
    }
}
