package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.zalbevo.timehotels.R;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.util.Date;

import app.booking.network.ThemeUtils;
import util.collections.i_2;

/**
 * Keeps the date header in step with the picked date.
 */
public final class SingleDateSelectListener implements CalendarPickerView.h_2 {
    public final SingleDatePickerDialog dialog;
    public final TextView dateText;

    public SingleDateSelectListener(SingleDatePickerDialog dialog, TextView dateText) {
        this.dialog = dialog;
        this.dateText = dateText;
    }

    @Override
    public void a(Date date) {
        i_2.b(date, "date");
        TextView tvDate = this.dateText;
        i_2.a(tvDate, "tvDate");
        Context context = this.dialog.getContext();
        // Weekday, day and month are formatted separately and filled into date_picker_title in
        // that order.
        Object[] args = new Object[]{ThemeUtils.formatDate(date, "EEE"), ThemeUtils.formatDate(date, "dd"), ThemeUtils.formatDate(date, "MM")};
        tvDate.setText(context.getString(R.string.date_picker_title, args));
    }

    @Override
    public void b(Date date) {
        // Only checks its argument and takes no further action.
        i_2.b(date, "date");
    }
}
