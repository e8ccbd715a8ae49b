/*
 * Shows the weather layout and handles only two icons: back closes this activity, and home hands
 * it to ThemeUtils.restartToMain.
 */
package com.zalbevo.timehotels;

import app.booking.network.ThemeUtils;
import app.dialog.BaseActivity;

import android.os.Bundle;
import android.view.View;

public class CityWeather extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_weather);
        findViewById(R.id.ivBack).setOnClickListener(clickListener);
        findViewById(R.id.ivHome).setOnClickListener(clickListener);
    }

    /**
     * This is created at construction, so it exists when onCreate registers it. Other ids do
     * nothing.
     */
    public final View.OnClickListener clickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivHome:
                ThemeUtils.restartToMain(this);
                break;
        }
    };
}
