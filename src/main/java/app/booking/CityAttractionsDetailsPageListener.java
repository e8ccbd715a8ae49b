/*
 * Forwards each page selection from an image ViewPager to the CityAttractionsDetails screen, so
 * that screen can react to the newly shown image.
 */
package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.CityAttractionsDetails;

/**
 * Only onPageSelected reacts, passing the position to onImagePageSelected. The other two callbacks are empty.
 */
public final class CityAttractionsDetailsPageListener implements ViewPager.OnPageChangeListener {

    public final CityAttractionsDetails details;

    public CityAttractionsDetailsPageListener(CityAttractionsDetails details) {
        this.details = details;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The screen is passed explicitly because onImagePageSelected is static; position is the
        // zero-based index of the selected page.
        CityAttractionsDetails.onImagePageSelected(details, position);
    }
}
