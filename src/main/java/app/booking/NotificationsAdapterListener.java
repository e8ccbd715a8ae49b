/*
 * Row callbacks for the Notifications screen. A click opens NotificationDetails with the chosen
 * notification attached, and closing a row updates the clear-all label and the empty-state notice
 * according to how many items the adapter still holds.
 */
package app.booking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import app.listener.OnNotificationRowListener;

import com.zalbevo.timehotels.NotificationDetails;
import com.zalbevo.timehotels.Notifications;
import com.zalbevo.timehotels.widgets.MHTextView;

public final class NotificationsAdapterListener implements OnNotificationRowListener {

    public final Notifications notifications;

    public NotificationsAdapterListener(Notifications notifications) {
        this.notifications = notifications;
    }

    @Override
    public void onNotificationRowClicked(int position) {
        // position indexes notifications.notifications directly, so it must be a valid index into
        // that list; the item is sent under the key "notification".
        Intent intent = new Intent(notifications, NotificationDetails.class);
        intent.putExtra("notification", notifications.notifications.get(position));
        notifications.startActivity(intent);
    }

    @Override
    public void onNotificationClosed(int ignore) {
        // The closed row's position is not used; only the remaining count matters. When it reaches
        // 0, the clear-all label fades to alpha 0 over 400 ms before it is replaced by the notice.
        if (notifications.adapter.getItemCount() == 0) {
            ((MHTextView)notifications.findCachedView(ViewIds.tvClearAll)).animate() //
                    .alpha(0.0F) //
                    .setDuration(400L) //
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Runs once the fade ends: GONE takes the label out of the layout, and
                            // the empty-state notice becomes visible in its place.
                            super.onAnimationEnd(animation);
                            MHTextView clearAll = (MHTextView)notifications.findCachedView(ViewIds.tvClearAll);
                            clearAll.setVisibility(View.GONE);
                            MHTextView tvNoNotificationsNotice = (MHTextView)notifications
                                    .findCachedView(ViewIds.tvNoNotificationsNotice);
                            tvNoNotificationsNotice.setVisibility(View.VISIBLE);
                            return;
                        }
                    });

        } else {
            // Items remain, so the clear-all label is shown and the empty-state notice is hidden.
            MHTextView clearAll = (MHTextView)notifications.findCachedView(ViewIds.tvClearAll);
            clearAll.setVisibility(View.VISIBLE);
            MHTextView tvNoNotificationsNotice = (MHTextView)notifications
                    .findCachedView(ViewIds.tvNoNotificationsNotice);
            tvNoNotificationsNotice.setVisibility(View.GONE);

        }
    }
}
