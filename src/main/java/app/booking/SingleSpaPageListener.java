package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.SingleSpa;

public final class SingleSpaPageListener implements ViewPager.OnPageChangeListener {

    public final SingleSpa spa;

    public SingleSpaPageListener(SingleSpa spa) {
        this.spa = spa;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Only onPageSelected reacts, passing its position to setCurrentPage. The other two do nothing.
     */
    @Override
    public void onPageSelected(int pos) {
        spa.setCurrentPage(pos);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
