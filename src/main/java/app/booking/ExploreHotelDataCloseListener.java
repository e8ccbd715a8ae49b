/*
 * Click listener that calls finish on the ExploreHotelGeneralData activity it holds, closing that
 * screen whenever the view it is attached to is tapped.
 */
package app.booking;

import android.view.View;

import com.zalbevo.timehotels.ExploreHotelGeneralData;

public final class ExploreHotelDataCloseListener implements View.OnClickListener {

    public final ExploreHotelGeneralData data;

    public ExploreHotelDataCloseListener(ExploreHotelGeneralData data) {
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        data.finish();
    }
}
