/*
 * Each animator tick builds a whole new insets snapshot. The animation holder's fraction is first
 * set from the animator, and its interpolated value blends the start and target insets of every
 * type in typeMask. The blended snapshot then goes to InsetsAnimationSupport.dispatchProgress for
 * the view, with this animation as the only running one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.Collections;

/**
 * Each frame of an insets animation: the types in typeMask move from their start insets towards
 * the target insets by the interpolated fraction, and the view's callbacks hear of the result.
 */
public final class InsetsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimationHolder animation;
    public final InsetsSnapshot targetInsets;
    public final InsetsSnapshot startInsets;
    public final int typeMask;
    public final View view;

    public InsetsUpdateListener(InsetsAnimationHolder animation, InsetsSnapshot targetInsets,
            InsetsSnapshot startInsets, int typeMask, View view) {
        this.animation = animation;
        this.targetInsets = targetInsets;
        this.startInsets = startInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The raw fraction must be stored first, because getInterpolatedFraction on the next line
        // reads it back.
        animation.impl.setFraction(animator.getAnimatedFraction());
        float fraction = animation.impl.getInterpolatedFraction();
        // The builder starts from the target insets, so any type outside typeMask reports its
        // target insets unchanged.
        InsetsBuilderBase builder = InsetsBuilderBase.create(targetInsets);
        // Walks the single bits 1, 2, 4 … 512, ten types in all, and blends each bit that is set
        // in typeMask on its own.
        for (int type = 1; type <= 512; type <<= 1) {
            if ((typeMask & type) != 0) {
                InsetValues target = targetInsets.impl.getInsets(type);
                InsetValues start = startInsets.impl.getInsets(type);
                // For example bottom 0 to 300 at fraction 0.5 gives 150.
                builder.setInsets(type, InsetValues.of(between(start.left, target.left, fraction),
                        between(start.top, target.top, fraction), between(start.right, target.right, fraction),
                        between(start.bottom, target.bottom, fraction)));
            }
        }
        InsetsAnimationSupport.dispatchProgress(view, builder.build(), Collections.singletonList(animation));
    }

    private static int between(int start, int end, float fraction) {
        // Rounds to the nearest pixel, so 0 to 301 at 0.5 gives 150.5, which becomes 151. Fraction
        // 0 yields start and 1 yields end.
        return Math.round(start + (end - start) * fraction);
    }
}
