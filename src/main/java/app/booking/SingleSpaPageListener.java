package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.SingleSpa;

public final class SingleSpaPageListener implements ViewPager.j_2 {

    public final SingleSpa spa;

    public SingleSpaPageListener(SingleSpa spa) {
        this.spa = spa;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    /**
     * Only b reacts, passing its position to setCurrentPage. Both a overloads do nothing.
     */
    @Override
    public void b(int pos) {
        SingleSpa.setCurrentPage(spa, pos);

    }

    @Override
    public void a(int state) {
    }


}
