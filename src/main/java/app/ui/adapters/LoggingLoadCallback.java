package app.ui.adapters;

import a.f.a.e;

/**
 * Success is ignored and a failure only prints its stack trace. The adapter argument is not kept.
 */
public class LoggingLoadCallback implements e {
    public LoggingLoadCallback(SpaListAdapter adapter) {
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Exception exception) {
        exception.printStackTrace();
    }
}
