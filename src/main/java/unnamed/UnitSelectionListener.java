/*
 * Turns a radio group selection into a boolean unit preference. One shared instance serves the
 * distance group and the other serves the temperature group. The checked button id chooses whether
 * true or false is written, and nothing is stored when PrefsHelper has no instance.
 */
package unnamed;

import app.booking.network.PrefsHelper;

import android.widget.RadioGroup;

import com.zalbevo.timehotels.R;

public final class UnitSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public static final UnitSelectionListener DISTANCE_UNIT_LISTENER;
    public static final UnitSelectionListener TEMPERATURE_UNIT_LISTENER;
    public final int kind;

    static {
        // Kind 0 expects the rbKM/rbM ids and kind 1 the rbC/rbF ids. A listener attached to the
        // wrong group matches no id and changes nothing.
        DISTANCE_UNIT_LISTENER = new UnitSelectionListener(0);
        TEMPERATURE_UNIT_LISTENER = new UnitSelectionListener(1);
    }
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.kind) {
            case 0: {
                switch (checkedId) {
                    // One key holds the distance choice: rbKM stores true and rbM stores false.
                    // For example, checking rbM sets SP_DISTANCE_UNIT_IS_KILOMETERS to false.
                    case R.id.rbKM: {
                        PrefsHelper prefsHelper = PrefsHelper.getInstance();
                        if (prefsHelper == null) return;
                        prefsHelper.putBoolean("SP_DISTANCE_UNIT_IS_KILOMETERS", true);
                        return;
                    }
                    case R.id.rbM: {
                        PrefsHelper prefsHelper = PrefsHelper.getInstance();
                        if (prefsHelper == null) return;
                        prefsHelper.putBoolean("SP_DISTANCE_UNIT_IS_KILOMETERS", false);
                        return;
                    }
                    // Every path of this inner switch returns, so kind 0 never falls into kind 1.
                    // Other ids, including -1 when the group's check is cleared, leave the
                    // preference as it was.
                    default: return;
                }
            }
            case 1: {
                switch (checkedId) {
                    // rbC stores true and rbF stores false under SP_TEMPERATURE_UNIT_IS_CELSIUS.
                    case R.id.rbC: {
                        PrefsHelper prefsHelper = PrefsHelper.getInstance();
                        if (prefsHelper == null) return;
                        prefsHelper.putBoolean("SP_TEMPERATURE_UNIT_IS_CELSIUS", true);
                        return;
                    }
                    case R.id.rbF: {
                        PrefsHelper prefsHelper = PrefsHelper.getInstance();
                        if (prefsHelper == null) return;
                        prefsHelper.putBoolean("SP_TEMPERATURE_UNIT_IS_CELSIUS", false);
                        return;
                    }
                    default: return;
                }
            }
        }
        // Reached only by a kind other than 0 or 1, and throws a NullPointerException.
        throw null;
    }

    public UnitSelectionListener(int kind) {
        this.kind = kind;
    }
}
