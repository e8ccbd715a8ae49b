/*
 * Keeps the pager indicator of a SingleRestaurantBar screen in step with the page its ViewPager
 * shows.
 */
package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.SingleRestaurantBar;

/**
 * Only onPageSelected reacts, passing the position to updatePagerIndicator. The other two are empty.
 */
public final class SingleRestaurantBarPageListener implements ViewPager.OnPageChangeListener {

    public final SingleRestaurantBar bar;

    public SingleRestaurantBarPageListener(SingleRestaurantBar bar) {
    this.bar = bar;
  }

  @Override
    public void onPageSelected(int position) {
        // The zero-based index of the newly selected page is passed on unchanged, so scrolling
        // alone never moves the indicator.
        bar.updatePagerIndicator(position);
    }

  @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
    public void onPageScrollStateChanged(int position) {
  }
}
