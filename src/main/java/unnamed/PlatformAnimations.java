/*
 * Builds a platform WindowInsetsAnimation from the inset types, interpolator and duration in
 * milliseconds.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/** The platform's insets animations (API 30). */
public abstract class PlatformAnimations {
    public static WindowInsetsAnimation create(int types, Interpolator interpolator, long durationMs) {
        return new WindowInsetsAnimation(types, interpolator, durationMs);
    }
}
