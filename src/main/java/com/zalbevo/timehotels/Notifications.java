package com.zalbevo.timehotels;

import app.booking.NotificationsAdapterListener;
import app.booking.NotificationsRefreshListener;
import app.ui.adapters.NotificationsAdapter;
import app.model.NotificationModel;
import app.dialog.BaseActivity;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.ThemeUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalbevo.timehotels.widgets.MHTextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Screen containing a list of notifications.</p>
 * <p>The user can clear all of the items using the "CLEAR ALL" button.</p>
 */
public final class Notifications extends BaseActivity {
    /**
     * Handed to the adapter in onCreate; updateVisibility() empties it on every call.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public final ArrayList<NotificationModel> notifications = new ArrayList<>();

    public NotificationsAdapter adapter;

    /**
     * Created on the first findCachedView() call and keeps each view for the life of the activity.
     */
    public HashMap<Integer, View> viewCache;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(final View view) {
            switch (view.getId()) {
                case R.id.ivBack:
                    finish();
                    break;

                case R.id.tvClearAll:
                    /*Remove all of the items from the adapter*/
                    adapter.clearItems();

                    /*Hide the "CLEAR ALL" button with an animation*/
                    final TextView tvClearAll = (MHTextView) findCachedView(R.id.tvClearAll);
                    // Fades the button over 400 ms. When the fade ends it is set to GONE so it no
                    // longer takes space or clicks, and the notice is shown again.
                    tvClearAll.animate().alpha(0.0f).setDuration(400L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            super.onAnimationEnd(animation);

                            final TextView tvClearAll = (MHTextView) findCachedView(R.id.tvClearAll);
                            tvClearAll.setVisibility(View.GONE);

                            final TextView tvNoNotificationsNotice = (MHTextView) findCachedView(R.id.tvNoNotificationsNotice);
                            tvNoNotificationsNotice.setVisibility(View.VISIBLE);
                        }
                    });

                    /*Show the "no notifications" notice*/
                    final TextView tvNoNotificationsNotice = (MHTextView) findCachedView(R.id.tvNoNotificationsNotice);
                    // Shows the notice right away, so it is already visible while the button fades
                    // out.
                    tvNoNotificationsNotice.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications);

        /*Customize the refresh indicator and set it's onRefresh() listener*/
        final SwipeRefreshLayout srlNotifications = (SwipeRefreshLayout) findCachedView(R.id.srlNotifications);
        srlNotifications.setColorSchemeColors(getColor(R.color.colorGray70), ThemeUtils.parseHexColour(DatabaseQueriesKt.getConfig().themeColor));
        srlNotifications.setOnRefreshListener(new NotificationsRefreshListener(this));

        /*Initialize the notifications RecyclerView and adapter*/
        final RecyclerView rvNotifications = findViewById(R.id.rvNotifications);
        adapter = new NotificationsAdapter(this, notifications, new NotificationsAdapterListener(this));
        final LinearLayoutManager notificationsLayoutManager  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvNotifications.setLayoutManager(notificationsLayoutManager);
        rvNotifications.setItemAnimator(new DefaultItemAnimator());
        rvNotifications.setAdapter(adapter);

        /*Set on click listener for the top bar
         * "BACK" button click listener will finish() the activity
         * "CLEAR ALL" will wipe all notifications from the list*/
        findCachedView(R.id.ivBack).setOnClickListener(clickListener);
        findCachedView(R.id.tvClearAll).setOnClickListener(clickListener);

        // Runs after the adapter is assigned, so the adapter branch of updateVisibility() is
        // taken.
        updateVisibility();
    }

    /*Refreshes the list and the visibility states of the given screen*/
    public static final void refreshNotifications(final Notifications notifications) {
        // Static entry point that only forwards to updateVisibility().
        notifications.updateVisibility();
    }

    /**
     * Empties the shared list, then notifies the adapter. CLEAR ALL shows only if the adapter
     * still reports items. With no items, or with no adapter yet, the notice shows and the button
     * is hidden.
     */
    public final void updateVisibility() {
        //Empty the notifications ArrayList
        notifications.clear();

        /*If the adapter has previously been set, refresh it and check if we have any notifications, if so...
         * 1/Hide the "no notifications" notice
         * 2/Show the "CLEAR ALL" button
         * If not...
         * 3/Show the "no notifications" notice
         * 4/Hide the "CLEAR ALL" button*/
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() > 0) {
                final TextView tvNoNotificationsNotice = (MHTextView) findCachedView(R.id.tvNoNotificationsNotice);
                tvNoNotificationsNotice.setVisibility(View.GONE);

                final TextView tvClearAll = (MHTextView) findCachedView(R.id.tvClearAll);
                tvClearAll.setVisibility(View.VISIBLE);

                final TextView tvClearAll1 = (MHTextView) findCachedView(R.id.tvClearAll);
                // The CLEAR ALL fade leaves alpha at 0, so alpha must be reset here. Without it
                // the button would be VISIBLE but transparent.
                tvClearAll1.setAlpha(1.0f);
                return;
            }
        }

        final TextView tvNoNotificationsNotice = (MHTextView) findCachedView(R.id.tvNoNotificationsNotice);
        tvNoNotificationsNotice.setVisibility(View.VISIBLE);

        final TextView tvClearAll = (MHTextView) findCachedView(R.id.tvClearAll);
        tvClearAll.setVisibility(View.GONE);

        final TextView tvClearAll1 = (MHTextView) findCachedView(R.id.tvClearAll);
        // Keeps the hidden state the same as after the fade, with alpha 0 and GONE.
        tvClearAll1.setAlpha(0.0f);
    }

    /*Finds a view by its id, caching the result for later lookups*/
    public View findCachedView(int id) {
        // A null lookup result is stored as well. get() still returns null for it, so
        // findViewById() runs again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
