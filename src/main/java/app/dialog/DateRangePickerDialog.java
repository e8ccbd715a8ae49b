/*
 * Shows a near-full-screen calendar for picking a date range that starts now and ends one year
 * ahead, optionally preselecting dates. When Apply is pressed, it reports the range to an
 * OnDatesListener. onCreate initialises the picker view and registers a DateRangeSelectListener,
 * which reads this dialog's calendar field to update the range and night texts. A single
 * clickListener handles both Apply and Cancel. The calendar field stays null until onCreate
 * assigns it, and both listeners dereference it.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.booking.network.ThemeUtils;
import app.listener.OnDatesListener;
import kotlin.jvm.internal.Intrinsics;

public final class DateRangePickerDialog extends Dialog {
    /**
     * A null or empty list means nothing is preselected.
     */
    public ArrayList<Date> selectedDates;
    /**
     * Built once in the constructor and attached to both the Cancel and the Apply views at the end
     * of onCreate.
     */
    public final android.view.View.OnClickListener clickListener;
    /**
     * Receives the picker's selected dates on Apply; it is called without a null check.
     */
    public OnDatesListener rangeCallback;
    public CalendarPickerView calendar;

    public DateRangePickerDialog(Context context, ArrayList<Date> selectedDates, OnDatesListener rangeCallback) {
        super(context);
        Intrinsics.checkNotNull(context);
        this.selectedDates = selectedDates;
        this.rangeCallback = rangeCallback;
        this.clickListener = new android.view.View.OnClickListener() {
            public final void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // The action is 0 for Cancel and 1 for Apply; any other view id returns before the
                // second switch.
                byte action = 0;
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.tvApply:
                        action = 1;
                        break;
                    case R.id.tvCancel:
                        break;
                    default:
                        return;
                }

                switch (action) {
                    case 0:
                        dismiss();
                        return;
                    case 1:
                        // Apply only acts when more than one date is selected. With just a start
                        // date the list size is 1, so nothing happens and the dialog stays open.
                        if (calendar.getSelectedDates().size() > 1) {
                            // Passes the list exactly as the picker returns it.
                            DateRangePickerDialog.this.rangeCallback.onDatesChanged(calendar.getSelectedDates());
                            dismiss();
                        }

                        return;
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.date_range_dialog);
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // 90 percent of each screen dimension is used: a 1080 px wide screen gives 972.
        int dialogWidth = (int) ((double) resources.getDisplayMetrics().widthPixels * 0.9D);
        context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Resources heightResources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(heightResources, "context.resources");
        int dialogHeight = (int) ((double) heightResources.getDisplayMetrics().heightPixels * 0.9D);
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(dialogWidth, dialogHeight);
        }

        window = this.getWindow();
        // Unlike the sizing step above, this step requires a window, and checkNotNull throws if
        // there is none.
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable((Drawable) (new ColorDrawable(0)));
        View view = this.findViewById(R.id.llDateRangeDialogContainer);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById<View>(R.id.…DateRangeDialogContainer)");
        Drawable background = ThemeUtils.createRoundedBackground(8, "COLOUR_ACCENT");
        view.setBackground(background);
        view = this.findViewById(R.id.llCalendarPickerViewContainer);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById<View>(R.id.…endarPickerViewContainer)");
        view.setClipToOutline(true);
        TextView tvCancel = this.findViewById(R.id.tvCancel);
        TextView tvApply = this.findViewById(R.id.tvApply);
        TextView tvDateRange = this.findViewById(R.id.tvDateRange);
        TextView tvNights = this.findViewById(R.id.tvNights);
        this.calendar = this.findViewById(R.id.cpvCal);
        // This instance becomes the upper bound of the selectable range.
        Calendar cal = Calendar.getInstance();
        // The selectable range runs from now to one year ahead.
        cal.add(Calendar.YEAR, 1);
        // Preselects the given dates when there are any, otherwise only sets up range mode
        setup:
        {
            // Both a null and an empty list fall through to the plain range setup after this if; a
            // non-empty list is preselected and then leaves the block.
            if (this.selectedDates != null) {
                Intrinsics.checkNotNull(this.selectedDates);
                if (this.selectedDates.size() >= 1) {
                    if (this.calendar != null) {
                        Calendar now = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance()");
                        java.util.Date minDate = now.getTime();
                        Intrinsics.checkNotNullExpressionValue(cal, "cal");
                        // The lower bound is the current moment, and month headers use the full
                        // month name, a comma, and the four-digit year.
                        CalendarPickerView.FluentInitializer initializer = this.calendar.init(minDate, cal.getTime(), new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()));
                        if (initializer != null) {
                            initializer.inMode(CalendarPickerView.SelectionMode.RANGE);
                            initializer.withSelectedDates(this.selectedDates);
                        }
                    }
                    // Leaving the labelled block here prevents init from being called a second
                    // time by the setup below.
                    break setup;
                }
            }

            // Same bounds and header format as above, but in range mode with no preselection.
            if (this.calendar != null) {
                Calendar now = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance()");
                java.util.Date start = now.getTime();
                Intrinsics.checkNotNullExpressionValue(cal, "cal");
                java.util.Date end = cal.getTime();
                SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());
                CalendarPickerView.FluentInitializer initializer = this.calendar.init(start, end, monthFormat);
                if (initializer != null) {
                    initializer.inMode(CalendarPickerView.SelectionMode.RANGE);
                }
            }
        }

        if (this.calendar != null) {
            // Registered after init, so the listener sees the picker in its configured mode.
            this.calendar.setOnDateSelectedListener((CalendarPickerView.OnDateSelectedListener) (new DateRangeSelectListener(this, tvDateRange, tvNights)));
        }

        tvCancel.setOnClickListener(this.clickListener);
        tvApply.setOnClickListener(this.clickListener);
    }
}
