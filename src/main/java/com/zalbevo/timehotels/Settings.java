/*
 * Shows the settings screen. It reads four boolean preferences from the PrefsHelper singleton and
 * uses them to set the initial state of two switches and two radio pairs: distance (kilometers or
 * the other unit) and temperature (Celsius or Fahrenheit). Only after those states are set does it
 * attach the SwitchSettingListener and UnitSelectionListener handlers, so the initial setChecked
 * calls never reach them. Every view lookup goes through a lazily built map from id to View. One
 * shared click listener handles the back arrow and the privacy policy link.
 */
package com.zalbevo.timehotels;

import app.booking.ViewIds;
import app.dialog.BaseActivity;
import app.booking.network.PrefsHelper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zalbevo.timehotels.widgets.MHRadioButton;
import com.zalbevo.timehotels.widgets.MHSwitch;
import com.zalbevo.timehotels.widgets.MHTextView;

import java.util.HashMap;

import unnamed.SwitchSettingListener;
import unnamed.UnitSelectionListener;

public final class Settings extends BaseActivity {
    /**
     * Map from view id to View, filled by $_findViewCache. It stays null until the first lookup
     * creates it.
     */
    public HashMap $_$_findViewCache;
    /**
     * A single listener serves both clickable views by switching on the view id. Ids not listed
     * fall through and do nothing.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
            switch(it.getId()) {
                case R.id.ivBack:
                    Settings.this.finish();
                    break;

                case R.id.tvPrivacyPolicy:
                    Settings.this.startActivity(new Intent(Settings.this, PrivacyPolicy.class));
                    break;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.settings);
        // The version label is filled from the app's own package info, so the shown text follows
        // the installed build's versionName.
        MHTextView tvVersion = (MHTextView)this.$_findViewCache(ViewIds.tvVersion);
        try {
            tvVersion.setText(this.getString(R.string.app_version, this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name is not expected to fail. The checked exception
            // is rethrown unchanged through sneakyThrow, and writing "throw" here lets the
            // compiler treat this branch as ending.
            throw sneakyThrow(e);
        }
        MHSwitch sShareStaysFeedback = (MHSwitch)this.$_findViewCache(ViewIds.sShareStaysFeedback);
        // Share-stays-feedback defaults to off and notifications default to on when nothing is
        // stored.
        Boolean prefValue = PrefsHelper.getInstance().getBoolean("SP_SHARE_STAYS_FEEDBACK", false);
        sShareStaysFeedback.setChecked(prefValue.booleanValue());
        MHSwitch sNotifications = (MHSwitch)this.$_findViewCache(ViewIds.sNotifications);
        prefValue = PrefsHelper.getInstance().getBoolean("SP_NOTIFICATIONS", true);
        sNotifications.setChecked(prefValue.booleanValue());
        // The two radio buttons in each group are set as a mutually exclusive pair. For example,
        // if no value is stored the default is true, so rbKM is checked and rbM is cleared. A
        // stored false does the reverse.
        prefValue = PrefsHelper.getInstance().getBoolean("SP_DISTANCE_UNIT_IS_KILOMETERS", true);
        MHRadioButton rbM;
        if (prefValue.booleanValue()) {
            rbM = (MHRadioButton)this.$_findViewCache(ViewIds.rbKM);
            rbM.setChecked(true);
            rbM = (MHRadioButton)this.$_findViewCache(ViewIds.rbM);
            rbM.setChecked(false);
        } else {
            rbM = (MHRadioButton)this.$_findViewCache(ViewIds.rbKM);
            rbM.setChecked(false);
            rbM = (MHRadioButton)this.$_findViewCache(ViewIds.rbM);
            rbM.setChecked(true);
        }

        // Same pattern as distance: the default true checks rbC and clears rbF.
        prefValue = PrefsHelper.getInstance().getBoolean("SP_TEMPERATURE_UNIT_IS_CELSIUS", true);
        MHRadioButton rbF;
        if (prefValue.booleanValue()) {
            rbF = (MHRadioButton)this.$_findViewCache(ViewIds.rbC);
            rbF.setChecked(true);
            rbF = (MHRadioButton)this.$_findViewCache(ViewIds.rbF);
            rbF.setChecked(false);
        } else {
            rbF = (MHRadioButton)this.$_findViewCache(ViewIds.rbC);
            rbF.setChecked(false);
            rbF = (MHRadioButton)this.$_findViewCache(ViewIds.rbF);
            rbF.setChecked(true);
        }

        ((MHSwitch)this.$_findViewCache(ViewIds.sShareStaysFeedback)).setOnCheckedChangeListener(SwitchSettingListener.SHARE_STAYS_FEEDBACK_LISTENER);
        ((MHSwitch)this.$_findViewCache(ViewIds.sNotifications)).setOnCheckedChangeListener(SwitchSettingListener.NOTIFICATIONS_LISTENER);
        ((RadioGroup)this.$_findViewCache(ViewIds.rgDistance)).setOnCheckedChangeListener(UnitSelectionListener.DISTANCE_UNIT_LISTENER);
        ((RadioGroup)this.$_findViewCache(ViewIds.rgTemperature)).setOnCheckedChangeListener(UnitSelectionListener.TEMPERATURE_UNIT_LISTENER);
        ((MHTextView)this.$_findViewCache(ViewIds.tvPrivacyPolicy)).setOnClickListener(clickListener);
        ((ImageView)this.$_findViewCache(ViewIds.ivBack)).setOnClickListener(clickListener);
    }

    /**
     * Returns the cached view for an id, calling findViewById only on the first request. For
     * example, the second lookup of ViewIds.sShareStaysFeedback in onCreate is served from the
     * map.
     */
    public View $_findViewCache(int id) {
        if(this.$_$_findViewCache == null) {
            this.$_$_findViewCache = new HashMap();
        }

        View view = (View)this.$_$_findViewCache.get(id);
        // A null result is stored as well, but since get then returns null again, an id with no
        // view is looked up anew on every call.
        if(view == null) {
            view = this.findViewById(id);
            this.$_$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Rethrows a checked exception without declaring it.
     * */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the checked
        // exception without a throws clause. The cast is erased at runtime, so the original
        // exception type is what propagates.
        throw (T) thrown;
    }
}
