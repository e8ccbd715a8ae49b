/*
 * A ViewPager whose height wraps the tallest attached page: onMeasure measures each child first
 * and then asks the base to measure with that exact height.
 */
package com.zalbevo.timehotels.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class MHViewPager extends ViewPager {
    public MHViewPager(Context context) {
        super(context);
    }

    public MHViewPager(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    // sizes the pager to its tallest child
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = this.getChildCount();
        int maxHeight = 0;

        int height;
        for(int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            // Height mode 0 is UNSPECIFIED, so each child reports its natural height; the width
            // spec is passed through unchanged.
            child.measure(widthMeasureSpec, android.view.View.MeasureSpec.makeMeasureSpec(0, 0));
            height = child.getMeasuredHeight();
            if (height > maxHeight) {
                maxHeight = height;
            }
        }

        // Children 200, 350 and 300 px tall give exactly 350; with no children the height is 0.
        height = android.view.View.MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }
}
