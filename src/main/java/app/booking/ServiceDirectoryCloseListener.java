/*
 * Closes the ServiceDirectory screen when the attached view is clicked, by calling finish on the
 * held activity.
 */
package app.booking;

import android.view.View;

import com.zalbevo.timehotels.ServiceDirectory;

public final class ServiceDirectoryCloseListener implements View.OnClickListener {

    public final ServiceDirectory directory;

    public ServiceDirectoryCloseListener(ServiceDirectory directory) {
        this.directory = directory;
    }

    @Override
    public final void onClick(View view) {
        directory.finish();
    }
}
