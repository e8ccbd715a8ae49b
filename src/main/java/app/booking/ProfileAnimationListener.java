/*
 * Clears the Profile's animator reference when its animation is canceled or ends, so the profile
 * holds no finished animator. Both callbacks throw on a null animator.
 */
package app.booking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zalbevo.timehotels.Profile;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileAnimationListener extends AnimatorListenerAdapter {
    public final Profile profile;

    public ProfileAnimationListener(Profile profile) {
        this.profile = profile;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the field is cleared twice, which is
     * harmless.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        Animator onAnimationCancelAct = animator;
        Intrinsics.checkNotNullParameter(onAnimationCancelAct, "animation");
        this.profile.animator = null;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Animator onAnimationEndAct = animator;
        Intrinsics.checkNotNullParameter(onAnimationEndAct, "animation");
        this.profile.animator = null;
    }
}
