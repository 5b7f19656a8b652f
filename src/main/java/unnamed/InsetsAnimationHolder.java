/*
 * Picks the insets animation implementation by platform level: API 30 and later wrap a platform
 * animation built from the types, interpolator and duration, and older levels use a legacy
 * implementation holding the same values.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class InsetsAnimationHolder {
    public InsetsAnimationImpl impl;

    public InsetsAnimationHolder(int types, Interpolator interpolator, long durationMs) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            this.impl = new PlatformInsetsAnimationImpl(PlatformAnimations.create(types, interpolator, durationMs));
        } else {
            this.impl = new LegacyInsetsAnimationImpl(types, interpolator, durationMs);
        }
    }
}
