// Stand-in for AndroidX's CoordinatorLayout (an outside library): a layout whose children carry
// behaviours; here a plain frame layout holding the statics that inflate a child's behaviour.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.lang.reflect.Constructor;
import java.util.Map;
import unnamed.InsetsSnapshot;


public class CoordinatorLayout extends FrameLayout {
    /** The package that unqualified behaviour class names are resolved against. */
    public static final String WIDGET_PACKAGE_NAME;
    /** The parameter types of the constructor a behaviour is inflated with. */
    public static final Class<?>[] CONSTRUCTOR_PARAMS = {Context.class, AttributeSet.class};
    /** Behaviour constructors found so far, per thread, by class name. */
    public static final ThreadLocal<Map<String, Constructor>> sConstructors = new ThreadLocal<>();

    static {
        Package pkg = CoordinatorLayout.class.getPackage();
        WIDGET_PACKAGE_NAME = pkg != null ? pkg.getName() : null;
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The last window insets applied. */
    public InsetsSnapshot lastInsets;
    /** Whether the status bar background is drawn (there is a top inset). */
    public boolean drawStatusBarBackground;

}
