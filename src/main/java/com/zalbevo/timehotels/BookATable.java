/*
 * Drives the table booking form, built the same way as the spa form. onCreate sets the time label
 * to the current hour and minute. It then routes back, find, time and date taps through one
 * listener and attaches the guest counter's minus and plus handlers. Find shows a loading step and
 * then starts RestaurantList. The date row opens a picker that reports to BookATableDateListener,
 * and the time icon opens a TimeDialog that rewrites timeText. A bat_availability analytics event
 * ends onCreate.
 */
package com.zalbevo.timehotels;

import app.booking.BookATableDateListener;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.ThemeUtils;
import app.dialog.BaseActivity;
import app.dialog.SingleDatePickerDialog;
import app.dialog.TimeDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class BookATable extends BaseActivity {

    /**
     * Passed to the date picker as its preselected date. Nothing in this class sets it, so it is
     * null unless written from outside through this public field.
     */
    public Date selectedDate = null;
    public LinearLayout guestsContainer;
    public TextView timeText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_a_table);

        final TextView dateText;

        guestsContainer = findViewById(R.id.llGuestsCounterContainer);
        dateText = findViewById(R.id.tvDate);
        timeText = findViewById(R.id.tvTime);
        // Two Calendar instances supply the 24-hour hour and the minute, so 09:30 is shown through
        // time_format with 9 and 30.
        timeText.setText(getString(R.string.time_format, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE)));
        if (selectedDate == null) {
            Calendar.getInstance();
        }
        findViewById(R.id.btnFind).setOnClickListener(clickListener);
        findViewById(R.id.ivBack).setOnClickListener(clickListener);
        findViewById(R.id.ivTime).setOnClickListener(clickListener);
        findViewById(R.id.llDate).setOnClickListener(clickListener);
        // Locate the guest counter controls by their tags
        ImageView subButton = null;
        ImageView addButton = null;
        TextView subTextView = null;
        // The counter lookup needs a tag on every child, because a null tag makes equals throw.
        // The sub and add children must be ImageViews and count a TextView. Where a tag repeats,
        // the later child replaces the earlier one.
        for (int i = 0; i < guestsContainer.getChildCount(); i++) {
            if (guestsContainer.getChildAt(i).getTag().equals("sub")) {
                subButton = (ImageView) guestsContainer.getChildAt(i);
            }
            if (guestsContainer.getChildAt(i).getTag().equals("add")) {
                addButton = (ImageView) guestsContainer.getChildAt(i);
            }
            if (guestsContainer.getChildAt(i).getTag().equals("count")) {
                subTextView = (TextView) guestsContainer.getChildAt(i);
            }
        }
        // Without both the button and the count view, no listener is set and that button does
        // nothing.
        if (subButton != null && subTextView != null) {
            final TextView updateTextView = subTextView;
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count must parse as an int. The value never drops below 1: 3 goes to 2,
                    // and 1 is left as is.
                    int currentValue = Integer.parseInt(updateTextView.getText().toString());
                    if (currentValue > 1) {
                        ((TextView) guestsContainer.findViewWithTag("count")).setText(String.valueOf(currentValue - 1));
                    }
                }
            });
        }
        if (addButton != null && subTextView != null) {
            final TextView updateTextView = subTextView;
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count has no ceiling: 5 goes to 6 on each tap.
                    int currentValue = Integer.parseInt(updateTextView.getText().toString());
                    ((TextView) guestsContainer.findViewWithTag("count")).setText(String.valueOf(currentValue + 1));
                }
            });
        }
        Bundle params = new Bundle();
        params.putString("content_type", "TableBooking");
        AnalyticsLoggerKt.logEvent("bat_availability", params);
    }

    /**
     * This is initialized during construction, before onCreate attaches it to the four controls.
     * Any other id falls through with no effect.
     */
    public final View.OnClickListener clickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnFind:
                // RestaurantList is started with no extras, so nothing chosen on this form reaches
                // it through the Intent.
                ThemeUtils.showLoadingThen(BookATable.this, "Fetching available restaurants", false,() -> {
                    Intent bookIntent = new Intent(BookATable.this, RestaurantList.class);
                    startActivity(bookIntent);
                });
                break;
            case R.id.llDate:
                // Each tap creates a fresh dialog, given the current selectedDate and a listener
                // holding this activity.
                SingleDatePickerDialog datePickerDialog = new SingleDatePickerDialog(BookATable.this, selectedDate, new BookATableDateListener(BookATable.this));
                datePickerDialog.show();
                break;
            case R.id.ivTime:
                // A picked hour and minute are formatted with the same time_format used for the
                // initial label.
                TimeDialog timeDialog = new TimeDialog(this, getString(R.string.select_time), (int hour, int minute) -> {
                    timeText.setText(getString(R.string.time_format, hour, minute));
                });
                timeDialog.show();
                break;
        }
    };
}
