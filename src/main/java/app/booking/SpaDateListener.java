/*
 * Writes each date passed to onDateSelected into the given BookASpa's selectedDate field,
 * replacing the previous selection.
 */
package app.booking;

import app.listener.OnDateListener;

import com.zalbevo.timehotels.BookASpa;

import java.util.Date;

public class SpaDateListener implements OnDateListener {

    public final BookASpa spa;

    @Override
    public void onDateSelected(Date date) {

        spa.selectedDate = date;
    }

    public SpaDateListener(BookASpa bookASpa) {

        this.spa = bookASpa;
    }
}
