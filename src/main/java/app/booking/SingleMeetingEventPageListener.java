/*
 * Keeps the page indicator of a SingleMeetingEvent screen in step with the page its ViewPager
 * shows.
 */
package app.booking;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.SingleMeetingEvent;

/**
 * Only onPageSelected reacts, handing the position to highlightPageIndicator. The other callbacks are
 * empty.
 */
public final class SingleMeetingEventPageListener implements ViewPager.OnPageChangeListener {

    public final SingleMeetingEvent event;

    public SingleMeetingEventPageListener(SingleMeetingEvent event) {
        this.event = event;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the zero-based index of the page that became selected, and it is passed on
        // unchanged.
        event.highlightPageIndicator(position);
    }
}
