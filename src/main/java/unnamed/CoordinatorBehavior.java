package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A behavior attached to a CoordinatorLayout child, named by its layout_behavior attribute and
 * built through the (Context, AttributeSet) constructor.
 */
public abstract class CoordinatorBehavior {
    public CoordinatorBehavior() {
    }

    public CoordinatorBehavior(Context context, AttributeSet attrs) {
    }

    /** Called once the behavior is set on a child's layout params; subclasses keep what they need. */
    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }
}
