/*
 * Runs a zoom animation when the profile picture is long-pressed. The thumbnail's on-screen bounds
 * are widened to the container's aspect ratio to give start bounds and a start scale. The
 * fullscreen image then animates from those bounds up to the full container. The running animator
 * is kept on Profile so a later press can cancel it. The start bounds, start scale and thumbnail
 * are handed to a FullscreenCloseListener set as the fullscreen image's click handler.
 */
package app.booking;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zalbevo.timehotels.Profile;
import com.zalbevo.timehotels.R;
import com.zalbevo.timehotels.widgets.MHConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FullscreenImageLongClickListener implements View.OnLongClickListener {
    public final Profile profile;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Profile profile = this.profile;
        View profilePicture = (CircleImageView) profile.findCachedView(ViewIds.ivProfilePicture);
        Intrinsics.checkNotNullExpressionValue(profilePicture, "ivProfilePicture");
        // A zoom still running from an earlier long-press is cancelled before its bounds are
        // measured again.
        AnimatorSet animatorSet = profile.animator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // The start bounds sit in a Ref so that the Rect changed below is the same instance
        // FullscreenCloseListener later receives.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = new Rect();
        Rect rect = new Rect();
        Point point = new Point();
        // The thumbnail's visible bounds give the start rectangle, and the container's bounds give
        // the final rectangle; point receives the container's global offset.
        profilePicture.getGlobalVisibleRect((Rect) objectRef.element);
        ((MHConstraintLayout) profile.findViewById(R.id.llProfileContainer)).getGlobalVisibleRect(rect, point);
        ((Rect) objectRef.element).offset(-point.x, -point.y);
        // After both offsets, the two rectangles are relative to the container's top-left corner,
        // which is the frame the X and Y animations use.
        rect.offset(-point.x, -point.y);
        // Widen the start bounds to the final aspect ratio and work out the start scale.
        float ratio = ((float) rect.width()) / ((float) rect.height());
        float startWidth = (float) ((Rect) objectRef.element).width();
        // This compares the final aspect ratio with the start aspect ratio. For example, a
        // 1000x2000 container (ratio 0.5) and a 200x200 thumbnail (ratio 1) take the else branch.
        // There widthScale is 200/1000 = 0.2 and deltaHeight is (2000*0.2 - 200)/2 = 100, so the
        // start bounds grow to 200x400, which matches 0.5.
        if (ratio > startWidth / ((float) ((Rect) objectRef.element).height())) {
            float heightScale = ((float) ((Rect) objectRef.element).height()) / ((float) rect.height());
            int deltaWidth = (int) ((((float) rect.width()) * heightScale - ((float) ((Rect) objectRef.element).width())) / 2);
            ((Rect) objectRef.element).left -= deltaWidth;
            ((Rect) objectRef.element).right += deltaWidth;
            // From here on, ratio no longer holds an aspect ratio; it holds the start scale used
            // for both axes.
            ratio = heightScale;
        } else {
            float widthScale = ((float) ((Rect) objectRef.element).width()) / ((float) rect.width());
            int deltaHeight = (int) ((((float) rect.height()) * widthScale - ((float) ((Rect) objectRef.element).height())) / 2);
            ((Rect) objectRef.element).top -= deltaHeight;
            ((Rect) objectRef.element).bottom += deltaHeight;
            ratio = widthScale;
        }
        ImageView imageForAlpha = (ImageView) profile.findCachedView(ViewIds.ivFullscreenImage);
        Intrinsics.checkNotNullExpressionValue(imageForAlpha, "ivFullscreenImage");
        imageForAlpha.setAlpha(1.0f);
        ImageView imageForVisibility = (ImageView) profile.findCachedView(ViewIds.ivFullscreenImage);
        Intrinsics.checkNotNullExpressionValue(imageForVisibility, "ivFullscreenImage");
        imageForVisibility.setVisibility(View.VISIBLE);
        ImageView imageForPivotX = (ImageView) profile.findCachedView(ViewIds.ivFullscreenImage);
        Intrinsics.checkNotNullExpressionValue(imageForPivotX, "ivFullscreenImage");
        // The pivot is set to the top-left so that scaling grows from the same corner that the X
        // and Y animators move. Otherwise the image would drift away from the start bounds while
        // it scales.
        imageForPivotX.setPivotX(0.0f);
        ImageView imageForPivotY = (ImageView) profile.findCachedView(ViewIds.ivFullscreenImage);
        Intrinsics.checkNotNullExpressionValue(imageForPivotY, "ivFullscreenImage");
        imageForPivotY.setPivotY(0.0f);
        AnimatorSet zoomAnimator = new AnimatorSet();
        ObjectAnimator[] animators = new ObjectAnimator[4];
        ImageView imageForX = (ImageView) profile.findCachedView(ViewIds.ivFullscreenImage);
        float[] xValues = new float[2];
        xValues[0] = (float) ((Rect) objectRef.element).left;
        xValues[1] = (float) rect.left;
        animators[0] = ObjectAnimator.ofFloat(imageForX, View.X, xValues);
        ImageView imageForY = (ImageView) profile.findCachedView(ViewIds.ivFullscreenImage);
        float[] yValues = new float[2];
        yValues[0] = (float) ((Rect) objectRef.element).top;
        yValues[1] = (float) rect.top;
        animators[1] = ObjectAnimator.ofFloat(imageForY, View.Y, yValues);
        ImageView imageForScaleX = (ImageView) profile.findCachedView(ViewIds.ivFullscreenImage);
        float[] scaleXValues = new float[2];
        scaleXValues[0] = ratio;
        scaleXValues[1] = 1.0f;
        animators[2] = ObjectAnimator.ofFloat(imageForScaleX, View.SCALE_X, scaleXValues);
        ImageView imageForScaleY = (ImageView) profile.findCachedView(ViewIds.ivFullscreenImage);
        float[] scaleYValues = new float[2];
        scaleYValues[0] = ratio;
        scaleYValues[1] = 1.0f;
        animators[3] = ObjectAnimator.ofFloat(imageForScaleY, View.SCALE_Y, scaleYValues);
        // itemLimit supplies the animation duration in milliseconds; checkNotNull throws if it has
        // not been set.
        Integer itemLimit = profile.itemLimit;
        Intrinsics.checkNotNull(itemLimit);
        // All four animators run together, so position and scale reach the final bounds at the
        // same moment.
        zoomAnimator.play(animators[0]).with(animators[1]).with(animators[2]).with(animators[3]);
        zoomAnimator.setDuration((long) itemLimit.intValue());
        zoomAnimator.setInterpolator(new DecelerateInterpolator());
        zoomAnimator.addListener(new ProfileAnimationListener(profile));
        zoomAnimator.start();
        // The animator is stored so the next long-press can cancel it.
        profile.animator = zoomAnimator;
        // The start scale is wrapped in a FloatRef alongside the start bounds for the close
        // listener.
        Ref.FloatRef floatRef = new Ref.FloatRef();
        floatRef.element = ratio;
        ((ImageView) profile.findCachedView(ViewIds.ivFullscreenImage)).setOnClickListener(new FullscreenCloseListener(profile, objectRef, floatRef, profilePicture));
        // Returning true consumes the long-press, so no ordinary click follows it.
        return true;
    }

    public FullscreenImageLongClickListener(Profile profile) {
        this.profile = profile;
    }
}
