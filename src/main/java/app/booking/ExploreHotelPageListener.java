package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.ExploreHotel;

public class ExploreHotelPageListener implements ViewPager.j_2 {

    public final ExploreHotel hotel;

    public ExploreHotelPageListener(ExploreHotel hotel) {
        this.hotel = hotel;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    /**
     * Only b reacts, passing its position to updatePagerIndicator. Both a overloads do nothing.
     */
    @Override
    public void b(int pos) {
        ExploreHotel.updatePagerIndicator(hotel, pos);

    }

    @Override
    public void a(int state) {

    }

}
