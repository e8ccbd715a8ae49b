/*
 * Keeps the range dialog's summary texts in step with the calendar selection. Each time a date is
 * picked, it shows the first and last selected dates and the number of nights, provided more than
 * one date is selected. Otherwise it clears both texts. The selection is read fresh from the
 * dialog's calendar field on every call, so onCreate must have assigned that field first.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.zalbevo.timehotels.R;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.util.Date;
import java.util.List;

import app.booking.network.ThemeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DateRangeSelectListener implements CalendarPickerView.OnDateSelectedListener {
    public final DateRangePickerDialog dialog;
    public final TextView dateRangeText;
    public final TextView nightsText;

    @Override
    public void onDateSelected(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        CalendarPickerView calendarView = this.dialog.calendar;
        Intrinsics.checkNotNull(calendarView);
        // With only one date selected, such as a start date alone, the else branch clears both
        // texts.
        if (calendarView.getSelectedDates().size() > 1) {
            TextView textView = this.dateRangeText;
            Intrinsics.checkNotNullExpressionValue(textView, "tvDateRange");
            Context context = this.dialog.getContext();
            // The six format arguments are the weekday, day and month of the first selected date,
            // followed by the same three for the last selected date, in that order, for
            // date_range_picker_title.
            Object[] args = new Object[6];
            calendarView = this.dialog.calendar;
            Intrinsics.checkNotNull(calendarView);
            args[0] = ThemeUtils.formatDate((Date) calendarView.getSelectedDates().get(0), "EEE");
            calendarView = this.dialog.calendar;
            Intrinsics.checkNotNull(calendarView);
            args[1] = ThemeUtils.formatDate((Date) calendarView.getSelectedDates().get(0), "dd");
            calendarView = this.dialog.calendar;
            Intrinsics.checkNotNull(calendarView);
            args[2] = ThemeUtils.formatDate((Date) calendarView.getSelectedDates().get(0), "MM");
            calendarView = this.dialog.calendar;
            Intrinsics.checkNotNull(calendarView);
            // The last element is at size minus one: four selected dates give index 3.
            args[3] = ThemeUtils.formatDate((Date) calendarView.getSelectedDates().get(calendarView.getSelectedDates().size() - 1), "EEE");
            CalendarPickerView lastCalendarView = this.dialog.calendar;
            // The same last date as args[3] is read again, this time through null-guarded reads of
            // the calendar and its list.
            Date lastDate;
            if (lastCalendarView != null) {
                List<Date> selected = lastCalendarView.getSelectedDates();
                if (selected != null) {
                    CalendarPickerView sizeCalendarView = this.dialog.calendar;
                    List<Date> current = sizeCalendarView != null ? sizeCalendarView.getSelectedDates() : null;
                    Intrinsics.checkNotNull(current);
                    lastDate = selected.get(current.size() - 1);
                } else {
                    lastDate = null;
                }
            } else {
                lastDate = null;
            }

            args[4] = ThemeUtils.formatDate(lastDate, "dd");
            calendarView = this.dialog.calendar;
            Intrinsics.checkNotNull(calendarView);
            List<Date> selectedDates = calendarView.getSelectedDates();
            calendarView = this.dialog.calendar;
            Intrinsics.checkNotNull(calendarView);
            // Month of the last selected date, the final argument for the title string.
            args[5] = ThemeUtils.formatDate(selectedDates.get(calendarView.getSelectedDates().size() - 1), "MM");
            textView.setText(context.getString(R.string.date_range_picker_title, args));
            textView = this.nightsText;
            Intrinsics.checkNotNullExpressionValue(textView, "tvNights");
            context = this.dialog.getContext();
            args = new Object[1];
            calendarView = this.dialog.calendar;
            Intrinsics.checkNotNull(calendarView);
            // The night count is the number of selected dates minus one, so four selected dates
            // show 3 nights.
            args[0] = calendarView.getSelectedDates().size() - 1;
            textView.setText(context.getString(R.string.nights_count, args));
        } else {
            TextView textView = this.dateRangeText;
            Intrinsics.checkNotNullExpressionValue(textView, "tvDateRange");
            // Empty strings clear both texts until a second date is picked.
            textView.setText("");
            textView = this.nightsText;
            Intrinsics.checkNotNullExpressionValue(textView, "tvNights");
            textView.setText("");
        }

    }

    public DateRangeSelectListener(DateRangePickerDialog dialog, TextView dateRangeText, TextView nightsText) {
        this.dialog = dialog;
        this.dateRangeText = dateRangeText;
        this.nightsText = nightsText;
    }

    @Override
    public void onDateUnselected(Date date) {
        // Unselecting changes nothing here; the texts are refreshed on the next selection.
        Intrinsics.checkNotNullParameter(date, "date");
    }
}
