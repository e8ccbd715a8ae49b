package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.SingleRestaurantBar;

/**
 * Only b reacts, passing the position to refreshIndicator. Both a callbacks are empty.
 */
public final class SingleRestaurantBarPageListener implements ViewPager.j_2 {

    public final SingleRestaurantBar bar;

    public SingleRestaurantBarPageListener(SingleRestaurantBar bar) {
    this.bar = bar;
  }

  @Override
    public void b(int position) {
        SingleRestaurantBar.refreshIndicator(bar, position);
    }

  @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
    public void a(int position) {
  }
}
