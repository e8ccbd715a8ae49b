/*
 * Supplies a two-page pager for the bookings screen, building each page as a MyBookingsFragment.
 * Both pages get the same past and future lists and the same action callback, and the page index
 * only sets which list the fragment shows.
 */
package app.ui.adapters;

import app.listener.OnBookingActionListener;
import app.booking.model.BookingModel;
import app.bookings.MyBookingsFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class BookingsPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public final ArrayList<BookingModel> pastBookings;
    public final ArrayList<BookingModel> futureBookings;
    public final OnBookingActionListener callback;

    public BookingsPagerAdapter(FragmentManager fm, Context ctx, ArrayList<BookingModel> past,
                                ArrayList<BookingModel> future, OnBookingActionListener cb) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fm, 1);

        context = ctx;
        pastBookings = past;
        futureBookings = future;
        callback = cb;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Page 0 shows the past bookings and page 1 the upcoming ones, each with its list or its
     * "no bookings" notice.
     */
    @Override
    public Fragment getItem(int position) {
        return MyBookingsFragment.newInstance(context, position == 0, pastBookings, futureBookings, callback);
    }
}
