/*
 * A checkbox that, after the AppCompat base constructor runs, looks up the
 * ThemeStyleables.ThemeAttrs attributes in its XML attribute set against the current theme and
 * passes them to ThemeUtils.applyThemeAttributes.
 */
package com.zalbevo.timehotels.widgets;

import app.booking.core.ThemeStyleables;
import app.booking.network.ThemeUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class MHCheckbox extends AppCompatCheckBox {
    /**
     * A checkbox created from code never touches theme attributes, so it keeps only the base
     * defaults.
     */
    public MHCheckbox(Context context) {
        super(context);
    }

    public MHCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ThemeStyleables.ThemeAttrs, 0, 0);
        ThemeUtils.applyThemeAttributes(this, array);
    }

    public MHCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ThemeStyleables.ThemeAttrs, 0, 0);
        ThemeUtils.applyThemeAttributes(this, array);
    }
}
