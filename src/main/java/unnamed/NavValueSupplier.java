/*
 * Reads a value from the navigation activity on each get call, choosing the field by the mode
 * fixed at construction.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.location.Location;

import java.util.function.Supplier;

/**
 * Mode 0 supplies the instruction shown now. Any other mode supplies the current speed.
 */
public final class NavValueSupplier implements ValueProvider {
    
    public final byte mode;
    public final NativeNavigationActivity activity;
    
    public NavValueSupplier (final NativeNavigationActivity activity, final byte mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final Object get () {
        final byte mode = this.mode;
        final NativeNavigationActivity activity = this.activity;
        switch (mode) {
            case 0: {
                final int defaultLimit = NativeNavigationActivity.DEFAULT_LIMIT;
                return activity.currentInstruction;
            }
            default: {
                final int defaultLimit = NativeNavigationActivity.DEFAULT_LIMIT;
                final Location location = activity.lastLocation;
                // Null when no location has been seen yet or the last one carries no speed.
                // Otherwise the speed is boxed as a Float.
                return location != null && location.hasSpeed() ? Float.valueOf(activity.lastLocation.getSpeed()) : null;
            }
        }
    }
    
}
