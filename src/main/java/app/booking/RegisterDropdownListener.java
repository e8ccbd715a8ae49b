/*
 * Shows the country at the picked position of the Register screen's countries list in that
 * screen's country field.
 */
package app.booking;

import app.listener.OnListItemPickListener;

import com.zalbevo.timehotels.Register;

public class RegisterDropdownListener implements OnListItemPickListener {

    public final Register register;

    public RegisterDropdownListener(Register register) {
        this.register = register;
    }

    @Override
    public void onListItemPicked(int position) {
        register.countryView.setText(register.countries.get(position));
    }
}
