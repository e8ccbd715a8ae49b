/*
 * Puts the title at the picked position of the Register screen's titles list into that screen's
 * title field.
 */
package app.booking;

import app.listener.OnListItemPickListener;

import com.zalbevo.timehotels.Register;

public class RegisterSpinnerListener implements OnListItemPickListener {

    public final Register register;

    public RegisterSpinnerListener(Register register) {
        this.register = register;
    }

    @Override
    public void onListItemPicked(int position) {
        register.titleView.setText(register.titles.get(position));
    }
}
