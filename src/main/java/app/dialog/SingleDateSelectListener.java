/*
 * Rewrites the single-date dialog's heading each time a date is picked, filling date_picker_title
 * with the picked date's weekday, day and month. Unselecting a date leaves the heading unchanged.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.zalbevo.timehotels.R;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.util.Date;

import app.booking.network.ThemeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SingleDateSelectListener implements CalendarPickerView.OnDateSelectedListener {
    public final SingleDatePickerDialog dialog;
    public final TextView dateText;

    public SingleDateSelectListener(SingleDatePickerDialog dialog, TextView dateText) {
        this.dialog = dialog;
        this.dateText = dateText;
    }

    @Override
    public void onDateSelected(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        TextView tvDate = this.dateText;
        Intrinsics.checkNotNullExpressionValue(tvDate, "tvDate");
        Context context = this.dialog.getContext();
        // The date passed to this method is formatted directly instead of being read back from the
        // calendar, with its three parts in weekday, day, month order.
        Object[] args = new Object[]{ThemeUtils.formatDate(date, "EEE"), ThemeUtils.formatDate(date, "dd"), ThemeUtils.formatDate(date, "MM")};
        tvDate.setText(context.getString(R.string.date_picker_title, args));
    }

    @Override
    public void onDateUnselected(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
    }
}
