/*
 * A radio button that resolves the ThemeStyleables.ThemeAttrs attributes from its inflation
 * attributes against the theme and feeds them to ThemeUtils.applyThemeAttributes after the
 * AppCompat base is built.
 */
package com.zalbevo.timehotels.widgets;

import app.booking.core.ThemeStyleables;
import app.booking.network.ThemeUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public final class MHRadioButton extends AppCompatRadioButton {
    public MHRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lookup runs after super, so the base radio button is fully set up before ThemeUtils
        // receives it.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ThemeStyleables.ThemeAttrs, 0, 0);
        ThemeUtils.applyThemeAttributes(this, array);
    }

    public MHRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ThemeStyleables.ThemeAttrs, 0, 0);
        ThemeUtils.applyThemeAttributes(this, array);
    }
}
