/*
 * Picasso load callback: a successful load does nothing, and a failed load prints the exception's
 * stack trace.
 */
package app.ui.adapters;

import com.squareup.picasso.Callback;

public class LoggingLoadCallback implements Callback {
    public LoggingLoadCallback(SpaListAdapter adapter) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
    }
}
