/*
 * Swipe-to-refresh handler for the Notifications screen: it shows the spinner, waits two seconds,
 * then reloads the notifications and hides the spinner.
 */
package app.booking;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalbevo.timehotels.Notifications;

public final class NotificationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Notifications notifications;

    public NotificationsRefreshListener(Notifications notifications) {
        this.notifications = notifications;
    }

    @Override
    public final void onRefresh() {

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)notifications
                .findCachedView(ViewIds.srlNotifications);
        swipeRefreshLayout.setRefreshing(true);
        // The no-argument Handler binds to the calling thread's Looper; SwipeRefreshLayout calls
        // onRefresh on the UI thread, so the delayed runnable also runs there and may touch views.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public final void run() {
                        // The refresh is called before setRefreshing(false), so the spinner stays
                        // visible until refreshNotifications returns.
                        Notifications.refreshNotifications(notifications);
                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)notifications
                                .findCachedView(ViewIds.srlNotifications);
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000L);
    }
}
