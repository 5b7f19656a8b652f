package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * How a coordinator layout child reacts to its siblings. Subclasses named in XML are inflated
 * through their (Context, AttributeSet) constructor.
 */
public abstract class CoordinatorBehavior {
    public CoordinatorBehavior() {
    }

    public CoordinatorBehavior(Context context, AttributeSet attrs) {
    }

    /** Called once the behaviour is set on a child's layout params; nothing to do by default. */
    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }

    /** The window insets given to the child; returned unchanged, none consumed, by default. */
    public InsetsSnapshot onApplyWindowInsets(CoordinatorLayout parent, View child, InsetsSnapshot insets) {
        return insets;
    }
}
