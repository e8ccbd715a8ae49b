/*
 * Pager adapter that builds one CarouselFragment per LabeledValue and uses each item's label as
 * the tab title. Each fragment gets a click handler that calls onTabSelected with its index, which
 * passes that index on to the OnPositionListener.
 */
package app.ui.adapters;

import app.listener.OnPositionListener;
import app.model.LabeledValue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.bookings.CarouselFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public final Context context;
    public final OnPositionListener pageCallback;
    /**
     * Shared by the count, the titles and page creation, so index i means the same item in all
     * three.
     */
    public final ArrayList<LabeledValue> items;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<LabeledValue> arrayList, OnPositionListener onPositionListener) {
        super(fragmentManager);
        this.context = context;
        this.items = arrayList;
        this.pageCallback = onPositionListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A page matches a view only when that view is the same object as the fragment's view.
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return super.instantiateItem(viewGroup, i);
    }

    /**
     * POSITION_NONE (-2) for every page makes the pager treat all pages as changed, removing and
     * instantiating them again on notifyDataSetChanged, so changes to the item list show up.
     */
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    @Override
    public int getCount() {
        ArrayList<LabeledValue> arrayList = this.items;
        // A null list gives zero pages instead of failing.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.items.get(i).label;
    }

    /**
     * Makes the carousel page of item i; a click on it is forwarded to onTabSelected(i).
     */
    @Override
    public Fragment getItem(int i) {
        CarouselFragment fragment = new CarouselFragment();
        fragment.item = this.items.get(i);
        fragment.clickListener = () -> onTabSelected(i);
        return fragment;
    }

    public void onTabSelected(int i) {
        this.pageCallback.onPositionClick(i);
    }
}
