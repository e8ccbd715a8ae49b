/*
 * A LinearLayout that, once constructed, pulls the ThemeStyleables.ThemeAttrs values out of its
 * XML attributes and the current theme and passes them to ThemeUtils.applyThemeAttributes.
 */
package com.zalbevo.timehotels.widgets;

import app.booking.core.ThemeStyleables;
import app.booking.network.ThemeUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class MHLinearLayout extends LinearLayout {
    public MHLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ThemeStyleables.ThemeAttrs, 0, 0);
        ThemeUtils.applyThemeAttributes(this, array);
    }

    public MHLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No default style attribute or resource is used in the lookup, even when defStyleAttr is
        // nonzero.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ThemeStyleables.ThemeAttrs, 0, 0);
        ThemeUtils.applyThemeAttributes(this, array);
    }
}
