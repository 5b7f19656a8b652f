package unnamed;

/** The progress of an insets animation. */
public abstract class InsetsAnimationImpl {
    /** Sets the share of the duration that has run, 0 to 1. */
    public abstract void setFraction(float fraction);

    /** The fraction after the animation's interpolator. */
    public abstract float getInterpolatedFraction();

    public abstract long getDurationMillis();
}
