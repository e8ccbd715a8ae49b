/*
 * Closes the CityAttractions screen when the view this listener is attached to is clicked, by
 * calling finish on the held activity.
 */
package app.booking;

import android.view.View;

import com.zalbevo.timehotels.CityAttractions;

public final class CityAttractionsCloseListener implements View.OnClickListener {

    public final CityAttractions attractions;

    public CityAttractionsCloseListener(CityAttractions attractions) {
        this.attractions = attractions;
    }

    @Override
    public final void onClick(View view) {
        attractions.finish();
    }
}
