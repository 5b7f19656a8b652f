/*
 * Kind 4 finishes an insets animation: the fraction is forced to 1 before the view's callbacks
 * hear of the end, so they read it as complete. Every other kind ignores the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Ends of animations. Kind 4: an insets animation, whose end the view's callbacks hear of. */
public final class AnimatorCallbacks extends AnimatorListenerAdapter {
    public final InsetsAnimationHolder animation;
    public final View view;
    public final byte kind;

    public AnimatorCallbacks(InsetsAnimationHolder animation, View view, byte kind) {
        this.animation = animation;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (kind == 4) {
            // onAnimationEnd also follows a cancel, so the fraction may have stopped short of 1
            // and is set here.
            animation.impl.setFraction(1.0f);
            InsetsAnimationSupport.dispatchEnd(view, animation);
        }
    }
}
