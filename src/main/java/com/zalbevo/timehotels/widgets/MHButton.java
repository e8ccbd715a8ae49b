/*
 * Inflated from XML, the button reads the ThemeStyleables.ThemeAttrs attributes from its attribute
 * set, resolved against the context theme, and hands the TypedArray to
 * ThemeUtils.applyThemeAttributes once the AppCompat base is set up.
 */
package com.zalbevo.timehotels.widgets;

import app.booking.core.ThemeStyleables;
import app.booking.network.ThemeUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public final class MHButton extends AppCompatButton {
    /**
     * A button made from code has no attribute set to read, so it skips the theme step.
     */
    public MHButton(Context context) {
        super(context);
    }

    public MHButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ThemeStyleables.ThemeAttrs, 0, 0);
        ThemeUtils.applyThemeAttributes(this, array);
    }

    public MHButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ThemeStyleables.ThemeAttrs, 0, 0);
        ThemeUtils.applyThemeAttributes(this, array);
    }
}
