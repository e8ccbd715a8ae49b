/*
 * Callback that receives a list of dates through onDatesChanged.
 */
package app.listener;

import java.util.Date;
import java.util.List;

public interface OnDatesListener {
    void onDatesChanged(List<Date> dates);
}
