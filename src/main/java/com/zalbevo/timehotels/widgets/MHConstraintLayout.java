/*
 * A ConstraintLayout that resolves the ThemeStyleables.ThemeAttrs attributes from its XML
 * attribute set and theme through applyAttributes, which hands them to
 * ThemeUtils.applyThemeAttributes; both constructors call it under the same two independent
 * checks.
 */
package com.zalbevo.timehotels.widgets;

import app.booking.core.ThemeStyleables;
import app.booking.network.ThemeUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MHConstraintLayout extends ConstraintLayout {
    public MHConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (this.isInLayout()) {
            this.applyAttributes(context, attrs);
        }

        // isInEditMode is true only in layout editor previews, so the theme step is skipped there
        // and runs in the app.
        if (!this.isInEditMode()) {
            this.applyAttributes(context, attrs);
        }

    }

    public MHConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (this.isInLayout()) {
            this.applyAttributes(context, attrs);
        }

        if (!this.isInEditMode()) {
            this.applyAttributes(context, attrs);
        }

    }

    /**
     * Public, so callers can rerun the theme step with another attribute set.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ThemeStyleables.ThemeAttrs, 0, 0);
        ThemeUtils.applyThemeAttributes(this, array);
    }
}
