/*
 * Stand-in for com.savvi.rangedatepicker.CalendarPickerView (the savvi "rangepicker" library, which
 * the Maven registry here does not serve). It has only the members the app's date dialogs call
 * (app/dialog DateRangePickerDialog, SingleDatePickerDialog, DateRangeSelectListener,
 * SingleDateSelectListener): init over a date span returning a FluentInitializer (inMode,
 * withSelectedDates), SelectionMode SINGLE/RANGE, getSelectedDates/getSelectedDate and
 * setOnDateSelectedListener. Selection follows the library's rules (a range fills every day from
 * its first to its last date; a third pick, or a pick before the start, starts a new range). It is
 * drawn plainly: a scrolling column with a header per month and one clickable row per day.
 */
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarPickerView extends ScrollView {

    public enum SelectionMode { SINGLE, RANGE }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** Returned by init; sets the mode and the preselected dates. */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }

        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            if (selectionMode == SelectionMode.SINGLE && dates != null && dates.size() > 1) {
                throw new IllegalArgumentException("SINGLE mode can't be used with multiple selectedDates");
            }
            if (selectionMode == SelectionMode.RANGE && dates != null && dates.size() > 2) {
                throw new IllegalArgumentException("RANGE mode only allows two selectedDates.  You tried to pass " + dates.size());
            }
            if (dates != null) {
                for (Date date : dates) {
                    selectDate(date);
                }
            }
            return this;
        }
    }

    private final LinearLayout days;
    private final List<Date> selected = new ArrayList<>();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener dateListener;
    private Date minDate;
    private Date maxDate;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        days = new LinearLayout(context);
        days.setOrientation(LinearLayout.VERTICAL);
        addView(days, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Selectable days run from minDate's day up to, not including, maxDate's day. */
    public FluentInitializer init(Date minDate, Date maxDate, SimpleDateFormat monthNameFormat) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must be non-null.");
        }
        if (minDate.after(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate.");
        }
        this.minDate = midnight(minDate);
        this.maxDate = midnight(maxDate);
        selectionMode = SelectionMode.SINGLE;
        selected.clear();
        days.removeAllViews();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.minDate);
        int month = -1;
        while (cal.getTime().before(this.maxDate)) {
            final Date day = cal.getTime();
            if (cal.get(Calendar.MONTH) != month) {
                month = cal.get(Calendar.MONTH);
                TextView header = new TextView(getContext());
                header.setText(monthNameFormat.format(day));
                header.setPadding(16, 24, 16, 8);
                days.addView(header);
            }
            TextView cell = new TextView(getContext());
            cell.setTag(day);
            cell.setText(dayFormat.format(day));
            cell.setPadding(32, 12, 32, 12);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean wasSelected = doSelectDate(day);
                    if (dateListener != null) {
                        if (wasSelected) {
                            dateListener.onDateSelected(day);
                        } else {
                            dateListener.onDateUnselected(day);
                        }
                    }
                }
            });
            days.addView(cell);
            cal.add(Calendar.DATE, 1);
        }
        return new FluentInitializer();
    }

    /** Selects a date as a tap would, without calling the listener. */
    private boolean selectDate(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("Selected date must be non-null.");
        }
        Date day = midnight(date);
        if (minDate == null || day.before(minDate) || !day.before(maxDate)) {
            throw new IllegalArgumentException("SelectedDate must be between minDate and maxDate.");
        }
        return doSelectDate(day);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>(selected);
        Collections.sort(dates);
        return dates;
    }

    public Date getSelectedDate() {
        return selected.isEmpty() ? null : getSelectedDates().get(0);
    }

    private boolean doSelectDate(Date day) {
        if (selectionMode == SelectionMode.RANGE) {
            if (selected.size() > 1 || (selected.size() == 1 && day.before(selected.get(0)))) {
                clearSelection();
            }
        } else {
            clearSelection();
        }
        if (selected.isEmpty() || !selected.get(0).equals(day)) {
            selected.add(day);
        }
        if (selectionMode == SelectionMode.RANGE && selected.size() > 1) {
            Date start = selected.get(0);
            Date end = selected.get(1);
            selected.clear();
            Calendar cal = Calendar.getInstance();
            cal.setTime(start);
            while (!cal.getTime().after(end)) {
                selected.add(cal.getTime());
                cal.add(Calendar.DATE, 1);
            }
        }
        showSelection();
        return true;
    }

    private void clearSelection() {
        selected.clear();
    }

    private void showSelection() {
        for (int i = 0; i < days.getChildCount(); i++) {
            View child = days.getChildAt(i);
            if (child.getTag() instanceof Date) {
                boolean on = selected.contains(child.getTag());
                child.setSelected(on);
                child.setBackgroundColor(on ? Color.LTGRAY : Color.TRANSPARENT);
            }
        }
    }

    private static Date midnight(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
