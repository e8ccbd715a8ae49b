/*
 * Shows one notification passed in as the parcelable extra "notification": its title and data text
 * fill two views, and the back icon closes the screen. onCreate checks for the intent, its extras
 * and the extra before reading it, then checks again for a null parcelable. Each failed check
 * shows a notice dialog that finishes the activity when dismissed. Views are looked up once
 * through getCachedView and kept in viewCache.
 */
package com.zalbevo.timehotels;

import app.booking.ViewIds;
import app.model.NotificationModel;
import app.dialog.BaseActivity;
import app.dialog.DialogHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbevo.timehotels.widgets.MHImageView;
import com.zalbevo.timehotels.widgets.MHTextView;

import java.util.HashMap;
import java.util.Locale;

public final class NotificationDetails extends BaseActivity {
    public HashMap viewCache;
    public NotificationModel notification;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.notification_details);
        // A missing intent, missing extras or missing extra shows a notice that closes the screen
        // when dismissed, and returns before any view is filled.
        if (getIntent() == null || getIntent().getExtras() == null || (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("notification") == null)) {
            String string = getString(R.string.oops);
            String string2 = getString(R.string.error_notification);
            String string3 = getString(R.string.ok);
            Locale locale = Locale.ENGLISH;
            String upperCase = string3.toUpperCase(locale);
            Dialog notice = DialogHelper.createNoticeDialog(this, true, string, string2, upperCase, null);
            notice.setOnDismissListener(d -> finish());
            notice.show();
            return;
        }
        // Reached only when the extra exists; a null result from getParcelable gets the same
        // closing notice.
        this.notification = (NotificationModel) (getIntent() != null ? getIntent().getExtras() : null).getParcelable("notification");
        if (this.notification == null) {
            String string4 = getString(R.string.oops);
            String string5 = getString(R.string.error_notification);
            String string6 = getString(R.string.ok);
            Locale locale2 = Locale.ENGLISH;
            String upperCase2 = string6.toUpperCase(locale2);
            Dialog notice = DialogHelper.createNoticeDialog(this, true, string4, string5, upperCase2, null);
            notice.setOnDismissListener(d -> finish());
            notice.show();
            return;
        }
        // By this point notification is non-null, so the null checks below always take the field
        // values.
        MHTextView mHTextView = (MHTextView) getCachedView(ViewIds.tvTitle);
        NotificationModel item = this.notification;
        mHTextView.setText(item != null ? item.title : null);
        TextView textView = (TextView) getCachedView(ViewIds.tvData);
        NotificationModel item2 = this.notification;
        textView.setText(item2 != null ? item2.data : null);
        ((MHImageView) getCachedView(ViewIds.ivBack)).setOnClickListener(this.clickListener);
    }

    /**
     * The same lazy lookup cache as in MyBookings: the map is created on first use, and a null
     * result is looked up again on each call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Only the back icon is handled; a click on any other view does nothing.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.ivBack) {
                NotificationDetails.this.finish();
            }
        }
    };
}
