/*
 * Writes each date passed to onDateSelected into the given BookATable's selectedDate field,
 * replacing any earlier selection.
 */
package app.booking;

import app.listener.OnDateListener;

import com.zalbevo.timehotels.BookATable;

import java.util.Date;

public class BookATableDateListener implements OnDateListener {

    public final BookATable table;

    @Override
    public void onDateSelected(Date date) {

        table.selectedDate = date;
    }

    public BookATableDateListener(BookATable bookATable) {

        this.table = bookATable;
    }
}
