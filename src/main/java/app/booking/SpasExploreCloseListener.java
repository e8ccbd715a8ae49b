/*
 * Click listener that calls finish on the SpasExplore activity it holds, so tapping the attached
 * view closes that screen.
 */
package app.booking;

import android.view.View;

import com.zalbevo.timehotels.SpasExplore;

public final class SpasExploreCloseListener implements View.OnClickListener {

    public final SpasExplore explore;

    public SpasExploreCloseListener(SpasExplore explore) {
        this.explore = explore;
    }

    @Override
    public final void onClick(View view) {
        explore.finish();
    }
}
