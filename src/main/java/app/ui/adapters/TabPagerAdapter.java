package app.ui.adapters;

import app.listener.OnPositionListener;
import app.model.LabeledValue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import h.l.a.j_2;
import h.l.a.s;

import java.util.ArrayList;

/**
 * Pager over items, with one page per entry, titled by each entry's label.
 */
public class TabPagerAdapter extends s {

    public final Context context;
    public final OnPositionListener pageCallback;
    public final ArrayList<LabeledValue> items;

    public TabPagerAdapter(j_2 fragmentManager, Context context, ArrayList<LabeledValue> arrayList, OnPositionListener onPositionListener) {
        super(fragmentManager);
        this.context = context;
        this.items = arrayList;
        this.pageCallback = onPositionListener;
    }

    @Override
    public boolean a(View view, Object obj) {
        // A page matches a view only when that view is the same object as the fragment's H field.
        return ((Fragment) obj).H == view;
    }

    @Override
    public Object a(ViewGroup viewGroup, int i) {
        return super.a(viewGroup, i);
    }

    @Override
    public int a(Object obj) {
        return -2;
    }

    /**
     * A null item list yields zero pages.
     */
    @Override
    public int a() {
        ArrayList<LabeledValue> arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public CharSequence a(int i) {
        return this.items.get(i).label;
    }

    /**
     * Forwards the selected tab index unchanged to pageCallback.
     */
    public void onTabSelected(int i) {
        this.pageCallback.onPositionClick(i);
    }
}
