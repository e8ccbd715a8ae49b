/*
 * Shows a near-full-screen calendar for choosing one date from now to one year ahead, optionally
 * preselecting a given date. When Apply is pressed, it passes the chosen date to an
 * OnDateListener. onCreate sets up the picker in single-selection mode and registers a
 * SingleDateSelectListener that updates the date text. A single clickListener serves both Apply
 * and Cancel and reads the calendar field, which onCreate assigns.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalbevo.timehotels.R;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.booking.network.ThemeUtils;
import app.listener.OnDateListener;
import kotlin.jvm.internal.Intrinsics;

public final class SingleDatePickerDialog extends Dialog {
    /**
     * A null date means nothing is preselected.
     */
    public Date selectedDate;
    public final android.view.View.OnClickListener clickListener;
    public OnDateListener dateCallback;
    public CalendarPickerView calendar;

    public SingleDatePickerDialog(Context context, Date selectedDate, OnDateListener dateCallback) {
        super(context);
        Intrinsics.checkNotNull(context);
        this.selectedDate = selectedDate;
        this.dateCallback = dateCallback;
        this.clickListener = new android.view.View.OnClickListener() {
            public final void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // The action stays 0 for Cancel.
                byte action = 0;
                switch (view.getId()) {
                    case R.id.tvApply:
                        // There is no break here, so Apply falls into the Cancel case with the
                        // action set to 1, and both buttons share one inner switch. Any other view
                        // id matches neither case and does nothing.
                        action = 1;
                    case R.id.tvCancel:
                        switch (action) {
                            case 0:
                                dismiss();
                                return;
                            case 1:
                                // If no date is selected, Apply does nothing and the dialog stays
                                // open.
                                if (calendar.getSelectedDate() != null) {
                                    SingleDatePickerDialog.this.dateCallback.onDateSelected(calendar.getSelectedDate());
                                    dismiss();
                                }
                                return;
                        }
                }

            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.date_dialog);
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // 90 percent of each dimension: a 2340 px tall screen gives a height of 2106.
        int dialogWidth = (int) ((double) resources.getDisplayMetrics().widthPixels * 0.9D);
        context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        int dialogHeight = (int) ((double) resources.getDisplayMetrics().heightPixels * 0.9D);
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(dialogWidth, dialogHeight);
        }

        window = this.getWindow();
        // When there is no window, the transparent background is skipped instead of throwing.
        if (window != null) {
            window.setBackgroundDrawable((Drawable) (new ColorDrawable(0)));
        }

        // The container ids are the same names the range dialog uses, looked up here in the
        // date_dialog layout.
        View view = this.findViewById(R.id.llDateRangeDialogContainer);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById<View>(R.id.…DateRangeDialogContainer)");
        Drawable background = ThemeUtils.createRoundedBackground(8, "COLOUR_ACCENT");
        view.setBackground(background);
        view = this.findViewById(R.id.llCalendarPickerViewContainer);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById<View>(R.id.…endarPickerViewContainer)");
        view.setClipToOutline(true);
        TextView tvCancel = this.findViewById(R.id.tvCancel);
        TextView tvApply = this.findViewById(R.id.tvApply);
        TextView tvDate = this.findViewById(R.id.tvDate);
        this.calendar = this.findViewById(R.id.cpvCal);
        Calendar cal = Calendar.getInstance();
        // The selectable range runs from now to one year ahead.
        cal.add(Calendar.YEAR, 1);
        Date minDate;
        // Both branches use the same bounds and single-selection mode; only a non-null date is
        // preselected.
        if (this.selectedDate == null) {
            if (this.calendar != null) {
                Calendar now = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance()");
                minDate = now.getTime();
                Intrinsics.checkNotNullExpressionValue(cal, "cal");
                CalendarPickerView.FluentInitializer initializer = this.calendar.init(minDate, cal.getTime(), new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()));
                if (initializer != null) {
                    initializer.inMode(CalendarPickerView.SelectionMode.SINGLE);
                }
            }
        } else if (this.calendar != null) {
            Calendar now = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance()");
            Date start = now.getTime();
            Intrinsics.checkNotNullExpressionValue(cal, "cal");
            Date end = cal.getTime();
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());
            CalendarPickerView.FluentInitializer initializer = this.calendar.init(start, end, monthFormat);
            if (initializer != null) {
                initializer.inMode(CalendarPickerView.SelectionMode.SINGLE);
                // The single date is wrapped in a one-element list because withSelectedDates takes
                // a collection.
                initializer.withSelectedDates(Collections.singletonList(this.selectedDate));
            }
        }

        if (this.calendar != null) {
            // Registered after init, so the date text reflects picks made in the configured
            // picker.
            this.calendar.setOnDateSelectedListener(new SingleDateSelectListener(this, tvDate));
        }

        tvCancel.setOnClickListener(this.clickListener);
        tvApply.setOnClickListener(this.clickListener);
    }
}
