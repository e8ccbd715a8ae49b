/*
 * Saves a settings switch's checked state as a boolean preference. Two shared instances are built
 * when the class loads, and each one writes its own key.
 */
package unnamed;

import app.booking.network.PrefsHelper;

import android.widget.CompoundButton;

public final class SwitchSettingListener implements CompoundButton.OnCheckedChangeListener {
    public static final SwitchSettingListener NOTIFICATIONS_LISTENER;
    public static final SwitchSettingListener SHARE_STAYS_FEEDBACK_LISTENER;
    public final int kind;

    static {
        // Kind 0 writes SP_SHARE_STAYS_FEEDBACK and kind 1 writes SP_NOTIFICATIONS, so each
        // constant must keep the kind that matches its name.
        SHARE_STAYS_FEEDBACK_LISTENER = new SwitchSettingListener(0);
        NOTIFICATIONS_LISTENER = new SwitchSettingListener(1);
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                PrefsHelper prefsHelper = PrefsHelper.getInstance();
                // If PrefsHelper has no instance yet, the toggle is dropped and not stored.
                if (prefsHelper == null) return;
                prefsHelper.putBoolean("SP_SHARE_STAYS_FEEDBACK", isChecked);
                return;
            }
            case 1: {
                PrefsHelper prefsHelper = PrefsHelper.getInstance();
                if (prefsHelper == null) return;
                prefsHelper.putBoolean("SP_NOTIFICATIONS", isChecked);
                return;
            }
        }
        // Reached only for a kind other than 0 or 1, and throws a NullPointerException.
        throw null;
    }

    public SwitchSettingListener(int kind) {
        this.kind = kind;
    }
}
