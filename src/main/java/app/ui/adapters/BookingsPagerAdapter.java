package app.ui.adapters;

import app.listener.OnItemChangeListener;
import app.booking.model.BookingModel;

import android.content.Context;

import h.l.a.j_2;
import h.l.a.q;

import java.util.ArrayList;

/**
 * Holds the past and future booking lists and the change callback, all by reference, so later
 * changes to the lists are seen here.
 */
public final class BookingsPagerAdapter extends q {
    public final Context context;
    public final ArrayList<BookingModel> pastBookings;
    public final ArrayList<BookingModel> futureBookings;
    public final OnItemChangeListener callback;

    public BookingsPagerAdapter(j_2 fm, Context ctx, ArrayList<BookingModel> past,
                                ArrayList<BookingModel> future, OnItemChangeListener cb) {
        super(fm, 1);

        context = ctx;
        pastBookings = past;
        futureBookings = future;
        callback = cb;
    }

    @Override
    public int a() {
        // Always returns 2, whatever the sizes of the past and future lists.
        return 2;
    }
}
