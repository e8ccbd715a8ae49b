package app.booking.core;

import com.zalbevo.timehotels.R;

/**
 * The attributes of the Theme styleable (res/values/attrs.xml) that the MH* widgets read.
 */
public final class ThemeStyleables {
    public static final int[] ThemeAttrs = R.styleable.Theme;
}
