/*
 * Holds an insets animation's interpolator, duration and raw progress, and derives the
 * interpolated progress each time it is read; the types argument is not kept.
 */
package unnamed;

import android.view.animation.Interpolator;

/** An insets animation kept here, before the platform has them (API 30). */
public final class LegacyInsetsAnimationImpl extends InsetsAnimationImpl {
    public final Interpolator interpolator;
    public final long durationMs;
    public float fraction;

    public LegacyInsetsAnimationImpl(int types, Interpolator interpolator, long durationMs) {
        this.interpolator = interpolator;
        this.durationMs = durationMs;
    }

    @Override
    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float getInterpolatedFraction() {
        // With no interpolator the raw fraction comes back unchanged, so progress stays linear.
        return interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
    }

    @Override
    public long getDurationMillis() {
        return durationMs;
    }
}
