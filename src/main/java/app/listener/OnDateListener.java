/*
 * Callback that receives one selected date as a java.util.Date.
 */
package app.listener;

import java.util.Date;

public interface OnDateListener {
    void onDateSelected(Date date);
}
