/*
 * Pads itself by a margin so neighbouring pages show, and transforms its own pages, enlarging the
 * centred one and optionally fading the others. The constructor sets the padding, disables
 * clipping and installs the pager as its own transformer; transformPage reads the fields on each
 * scroll frame, and the setters change them for later frames.
 */
package com.zalbevo.timehotels.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class MHHomeViewPager extends ViewPager implements ViewPager.PageTransformer {
    /**
     * Set by transformPage to the first position it sees strictly between 0 and 1, then kept;
     * scales are measured from it.
     */
    public float baseOffset;
    public boolean fadeEnabled;
    public float fadeFactor;
    public boolean animationEnabled;
    public int pageMargin;

    public MHHomeViewPager(Context context) {
        this(context, (AttributeSet) null);
    }

    public MHHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.animationEnabled = true;
        this.fadeFactor = 0.5F;
        this.setClipChildren(false);
        this.setClipToPadding(false);
        // 2 is View.OVER_SCROLL_NEVER.
        this.setOverScrollMode(2);
        // installs this pager as its own page transformer
        this.setPageTransformer(false, this);

        this.setOffscreenPageLimit(3);
        Resources resources = context.getResources();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 50 dp in pixels, for example 100 px at
        // density 2.
        this.pageMargin = (int) TypedValue.applyDimension(1, 50, resources.getDisplayMetrics());
        this.setPadding(this.pageMargin, this.pageMargin, this.pageMargin, this.pageMargin);
    }

    // scales and fades each page by its distance from the first seen offset
    public void transformPage(View page, float position) {
        // With a zero margin or animation off, pages are left exactly as they were.
        if (this.pageMargin > 0 && this.animationEnabled) {
            // Integer division: a margin of 100 px gives each page 33 px of padding.
            page.setPadding(this.pageMargin / 3, this.pageMargin / 3, this.pageMargin / 3, this.pageMargin / 3);
            if (this.baseOffset == 0.0F && position > 0.0F && position < 1.0F) {
                this.baseOffset = position;
            }

            float offset = position - this.baseOffset;
            float distance = Math.abs(offset);
            // Example: baseOffset 0.1 and position 0.6 give offset 0.5, scale 1 + 0.1 × 0.5 = 1.05
            // and, when fading, alpha max(0.5, 0.5) = 0.5; at |offset| ≥ 1 scaling is skipped.
            if (!((double) offset <= -1.0D) && !((double) offset >= 1.0D)) {
                // The centred page gets the full 1 + baseOffset scale and full opacity even when
                // fading is off.
                if (offset == 0.0F) {
                    page.setScaleX(1.0F + this.baseOffset);
                    page.setScaleY(1.0F + this.baseOffset);
                    page.setAlpha(1.0F);
                    return;
                }

                page.setScaleX(1.0F + this.baseOffset * (1.0F - distance));
                page.setScaleY(1.0F + this.baseOffset * (1.0F - distance));
                if (!this.fadeEnabled) {
                    return;
                }

                page.setAlpha(Math.max(this.fadeFactor, 1.0F - distance));
            } else {
                if (!this.fadeEnabled) {
                    return;
                }

                page.setAlpha(this.fadeFactor);
            }
        }

    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setFadeFactor(float fadeFactor) {
        this.fadeFactor = fadeFactor;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        this.setPadding(pageMargin, pageMargin, pageMargin, pageMargin);
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
