package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/** Starts an insets animation: the view's callbacks hear of its start, then the animator runs. */
public final class InsetsAnimationStarter implements Runnable {
    public final View view;
    public final InsetsAnimationHolder animation;
    /** The animation's lowest and highest insets. */
    public final Object bounds;
    public final ValueAnimator animator;

    public InsetsAnimationStarter(View view, InsetsAnimationHolder animation, Object bounds, ValueAnimator animator) {
        this.view = view;
        this.animation = animation;
        this.bounds = bounds;
        this.animator = animator;
    }

    @Override
    public void run() {
        InsetsAnimationSupport.dispatchStart(view, animation, bounds);
        animator.start();
    }
}
