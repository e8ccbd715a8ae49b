/*
 * Closes the fullscreen image on click by animating ivFullscreenImage from its current position
 * back to the thumbnail's bounds and scale. The Profile screen holds the running AnimatorSet, so a
 * new close animation first cancels any earlier one. When the animation ends or is cancelled, the
 * thumbnail becomes fully opaque again, the fullscreen image is hidden and the shared animator
 * field is cleared.
 */
package app.booking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zalbevo.timehotels.Profile;

import kotlin.jvm.internal.Ref;

public final class FullscreenCloseListener implements View.OnClickListener {
    public final Profile profile;
    /**
     * Mutable holders, read when clicked rather than when constructed, so they carry the latest
     * start bounds and scale set by the code that opened the image.
     */
    public final Ref.ObjectRef startBounds;
    public final Ref.FloatRef startScale;
    public final View thumbView;

    @Override
    public final void onClick(View view) {


        AnimatorSet currentAnimator = profile.animator;

        if (currentAnimator != null) {
            // Cancelling fires the old set's onAnimationCancel, which sets profile.animator to
            // null; assigning the new set only after start keeps that reset from wiping it.
            currentAnimator.cancel();
        }

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat((ImageView)profile.findCachedView(ViewIds.ivFullscreenImage), View.X, new float[]{((Rect) startBounds.element).left})).with(ObjectAnimator.ofFloat((ImageView)profile.findCachedView(ViewIds.ivFullscreenImage), View.Y, new float[]{((Rect) startBounds.element).top})).with(ObjectAnimator.ofFloat((ImageView)profile.findCachedView(ViewIds.ivFullscreenImage), View.SCALE_X, new float[]{startScale.element})).with(ObjectAnimator.ofFloat((ImageView)profile.findCachedView(ViewIds.ivFullscreenImage), View.SCALE_Y, new float[]{startScale.element}));
        // Reads the duration in milliseconds from profile.itemLimit; a null value throws when
        // unboxed.
        Integer duration = profile.itemLimit;
        set.setDuration(duration.intValue());
        set.setInterpolator(new DecelerateInterpolator());
        // Both callbacks reset the same state, so a close that another click interrupts still
        // restores the thumbnail and hides the fullscreen image.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                thumbView.setAlpha(1.0F);
                ImageView fullscreenImage = (ImageView)profile.findCachedView(ViewIds.ivFullscreenImage);
                fullscreenImage.setVisibility(View.GONE);
                profile.animator = null;

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                thumbView.setAlpha(1.0F);
                ImageView fullscreenImage = (ImageView)profile.findCachedView(ViewIds.ivFullscreenImage);
                fullscreenImage.setVisibility(View.GONE);
                profile.animator = null;

            }
        });
        set.start();
        profile.animator = set;


    }

    public FullscreenCloseListener(Profile profile, Ref.ObjectRef startBounds, Ref.FloatRef startScale, View thumbView) {
        this.profile = profile;
        this.startBounds = startBounds;
        this.startScale = startScale;
        this.thumbView = thumbView;
    }
}
