/*
 * Runs the spa booking form. onCreate loads the layout and fills the time label with the current
 * hour and minute. It then sends the back, find, time and date controls to one shared listener and
 * hooks up the guest counter's minus and plus icons. Find shows a loading step and then opens
 * SpaList. The date row opens a date picker that reports to SpaDateListener, and the time icon
 * opens a TimeDialog whose callback rewrites timeText. An analytics event is logged at the end of
 * each onCreate.
 */
package com.zalbevo.timehotels;

import app.booking.SpaDateListener;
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

public class BookASpa extends BaseActivity {

    /**
     * This is handed to the date picker as its starting date on every tap of the date row. This
     * class never assigns it, so it stays null unless something writing this public field sets it.
     */
    public Date selectedDate = null;
    public LinearLayout guestsContainer;
    public TextView timeText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_a_spa);

        final TextView dateText;

        guestsContainer = findViewById(R.id.llGuestsCounterContainer);
        dateText = findViewById(R.id.tvDate);
        timeText = findViewById(R.id.tvTime);
        // HOUR_OF_DAY gives 0 to 23, so a time of 14:05 is passed to time_format as the numbers 14
        // and 5.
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
        // Every child must carry a tag, because getTag().equals on an untagged child throws.
        // Children tagged sub or add must be ImageViews and the count child a TextView, or the
        // casts throw. If a tag repeats, the last matching child wins.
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
        // Each button gets a listener only when it and the count view were both found, so a
        // missing tag leaves that button with no action.
        if (subButton != null && subTextView != null) {
            final TextView updateTextView = subTextView;
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count text that is not a whole number makes parseInt throw. The floor is
                    // 1: a count of 2 becomes 1, and a count of 1 stays 1.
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
                    // There is no upper limit, so each tap adds one, for example 3 becomes 4.
                    int currentValue = Integer.parseInt(updateTextView.getText().toString());
                    ((TextView) guestsContainer.findViewWithTag("count")).setText(String.valueOf(currentValue + 1));
                }
            });
        }
        // The event is named bas_search and carries content_type SpaBooking.
        Bundle params = new Bundle();
        params.putString("content_type", "SpaBooking");
        AnalyticsLoggerKt.logEvent("bas_search", params);
    }

    /**
     * A field initializer runs when the activity is constructed, so this listener already exists
     * when onCreate registers it. Ids the switch does not match are ignored.
     */
    public final View.OnClickListener clickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnFind:
                // The Intent for SpaList carries no extras, so the guest count, date and time on
                // this screen are not sent with it.
                ThemeUtils.showLoadingThen(BookASpa.this, "Fetching available spas", false,() -> {
                    Intent bookIntent = new Intent(BookASpa.this, SpaList.class);
                    startActivity(bookIntent);
                });
                break;
            case R.id.llDate:
                // A new dialog is built on each tap, with a listener that holds this activity.
                SingleDatePickerDialog datePickerDialog = new SingleDatePickerDialog(BookASpa.this, selectedDate, new SpaDateListener(BookASpa.this));
                datePickerDialog.show();
                break;
            case R.id.ivTime:
                // The callback uses the same time_format as onCreate, so a picked time replaces
                // the initial one in the same layout.
                TimeDialog timeDialog = new TimeDialog(this, getString(R.string.select_time), (int hour, int minute) -> {
                    timeText.setText(getString(R.string.time_format, hour, minute));
                });
                timeDialog.show();
                break;
        }
    };
}
