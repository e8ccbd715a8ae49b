/*
 * Click listener that calls finish on the CityGuide activity it was built with, so tapping the
 * attached view closes that screen.
 */
package app.booking;

import android.view.View;

import com.zalbevo.timehotels.CityGuide;

public final class CityGuideCloseListener implements View.OnClickListener {

    public final CityGuide cityGuide;

    public CityGuideCloseListener(CityGuide cityGuide) {
        this.cityGuide = cityGuide;
    }

    @Override
    public final void onClick(View v) {
        cityGuide.finish();
    }
}
