package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.CityAttractionsDetails;

/**
 * Only b reacts, passing the position to onImagePageSelected. The other two callbacks are empty.
 */
public final class CityAttractionsDetailsPageListener implements ViewPager.j_2 {

    public final CityAttractionsDetails details;

    public CityAttractionsDetailsPageListener(CityAttractionsDetails details) {
        this.details = details;
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        CityAttractionsDetails.onImagePageSelected(details, position);
    }
}
