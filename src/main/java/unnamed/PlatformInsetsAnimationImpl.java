/*
 * Adapts a platform WindowInsetsAnimation to InsetsAnimationImpl, forwarding every fraction and
 * duration call to it, so the wrapped object alone holds progress and timing.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

/** An insets animation kept by the platform (API 30). */
public final class PlatformInsetsAnimationImpl extends InsetsAnimationImpl {
    public final WindowInsetsAnimation animation;

    public PlatformInsetsAnimationImpl(WindowInsetsAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void setFraction(float fraction) {
        animation.setFraction(fraction);
    }

    @Override
    public float getInterpolatedFraction() {
        return animation.getInterpolatedFraction();
    }

    @Override
    public long getDurationMillis() {
        return animation.getDurationMillis();
    }
}
