/*
 * Seek bar listener for the Filter screen: it records the latest progress while the bar moves and,
 * when the user lets go, shows a short toast with that value.
 */
package app.booking;

import android.widget.SeekBar;
import android.widget.Toast;

import com.zalbevo.timehotels.Filter;

public class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Filter filter;

    public FilterSeekBarListener(Filter filter) {
        this.filter = filter;
    }

    /**
     * Holds the last value from onProgressChanged and stays 0 until the bar first reports a
     * change; onStopTrackingTouch reads it.
     */
    public int progress = 0;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
        progress = progresValue;
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The Filter activity serves as the toast's Context; for example, letting go at 42 shows
        // "Seek bar progress is :42".
        Toast.makeText(this.filter,
            (new StringBuilder()).append("Seek bar progress is :").append(progress).toString(),
                Toast.LENGTH_SHORT).show();

    }

}
