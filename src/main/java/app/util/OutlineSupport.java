package app.util;

import android.database.Cursor;

import app.booking.network.ThemeUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The short sequences that the code shares: exception reporting, list set-up over a cursor and a
 * few string helpers.
 */
public final class OutlineSupport {
    private OutlineSupport() {
    }

    /**
     * Reports the exception to the crash reporter, then prints its stack trace.
     */
    public static void log(Throwable reported, Throwable printed) {
        FirebaseCrashlytics.getInstance().recordException(reported);
        printed.printStackTrace();
    }

    /**
     * Logs the exception and returns the plain String.valueOf form of the number.
     */
    public static String logAndFormat(Throwable reported, Throwable printed, double value) {
        log(reported, printed);
        return String.valueOf(value);
    }

    /**
     * Moves the cursor to its first row and returns a new empty list.
     */
    public static <T> ArrayList<T> createList(Cursor cursor) {
        cursor.moveToFirst();
        return new ArrayList<>();
    }

    /**
     * Upper-cases text in the given locale; the locale must not be null.
     */
    public static String toUpperCase(Locale locale, String localeName, String text, Locale target, String expression) {
        if (locale == null) {
            throw new NullPointerException(localeName);
        }
        return text.toUpperCase(target);
    }

    /**
     * Appends the date in the given format, then the separator.
     */
    public static void appendDate(Date date, String format, StringBuilder builder, char separator) {
        builder.append(ThemeUtils.formatDate(date, format)).append(separator);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static String finish(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
