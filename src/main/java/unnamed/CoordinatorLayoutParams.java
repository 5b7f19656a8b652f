/*
 * Layout parameters for children of a CoordinatorLayout, either read from XML attributes or copied
 * from other params. The attribute constructor reads keyline, inset edges and gravities. It also
 * reads an optional behavior class name, turns it into a fully qualified name, loads it through a
 * per-thread constructor cache and creates it with the context and attributes. A behavior that was
 * created is told it is attached only after the typed array has been recycled.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public View anchorView;
    public CoordinatorBehavior behavior;
    public boolean behaviorResolved = false;
    public int keyline = 0;

    public int insetEdge = 0;

    public int dodgeInsetEdge = -1;

    public int behaviorResId = -1;

    public int anchorId;
    public int anchorGravity;
    public int anchorGravityFlags = 0;
    public int dodgeGravity = 0;

    public final Rect insetsRect = new Rect();
    public boolean didBlockInteraction;
    public boolean didAcceptNestedScroll;
    public View dodgeView;


    public boolean insetsApplied;

    public CoordinatorLayoutParams(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The indices 0 to 6 below are positions within CoordinatorStyleable.layoutAttrs, so that
        // array's order must match them.
        TypedArray a = context.obtainStyledAttributes(attrs, CoordinatorStyleable.layoutAttrs);
        keyline = a.getInteger(0, 0);
        behaviorResId = a.getResourceId(1, -1);
        insetEdge = a.getInteger(2, 0);
        dodgeInsetEdge = a.getInteger(6, -1);
        anchorGravityFlags = a.getInt(5, 0);
        dodgeGravity = a.getInt(4, 0);
        // This flag records only that attribute 3 is present; if its string is empty, behavior
        // stays null while the flag is still true.
        behaviorResolved = a.hasValue(3);
        if (behaviorResolved) {
            String name = a.getString(3);
            CoordinatorBehavior parsed = null;
            if (!TextUtils.isEmpty(name)) {
                // For example, ".MyBehavior" in package p becomes p.MyBehavior, a name with no dot
                // gets the widget package as prefix, and any other dotted name is used as it is.
                if (name.startsWith(".")) {
                    // Relative to the application package
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    // Unqualified: resolve against the widget package, if there is one
                    String widgetPackage = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        name = widgetPackage + "." + name;
                    }
                }
                try {
                    // Constructors are cached per thread and keyed by the resolved class name, so
                    // each thread looks up a given class by reflection only once; the map is
                    // created on first use.
                    ThreadLocal constructorCache = CoordinatorLayout.sConstructors;
                    Map constructors = (Map) constructorCache.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        constructorCache.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(name);
                    if (constructor == null) {
                        // The class is loaded without being initialised and must have a public
                        // constructor matching CONSTRUCTOR_PARAMS, because newInstance below
                        // passes context and attrs.
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        constructors.put(name, constructor);
                    }
                    parsed = (CoordinatorBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // Any failure to load, find or call the constructor goes to ErrorHelper
                    // together with the resolved class name.
                    ErrorHelper.throwWrapped("Could not inflate Behavior subclass ".concat(name), e);
                    throw null;
                }
            }
            behavior = parsed;
        }
        a.recycle();

        // Only a behavior that was actually created is notified, and by then every field of these
        // params has been set.
        if (behavior != null) {
            behavior.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Width and height are wrap-content, with no behavior, anchor or keyline.
     */
    public CoordinatorLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }

    /**
     * Only the size and margin fields are copied; behavior, anchor, keyline and the flags keep
     * their field defaults.
     */
    public CoordinatorLayoutParams(final CoordinatorLayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(final ViewGroup.MarginLayoutParams p) {
        super(p);
    }


    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }


    /**
     * The type chooses which flag answers; for example, type 1 returns didAcceptNestedScroll, and
     * any type other than 0 or 1 gives false.
     */
    public final boolean isNestedScrollingAccepted(int type) {
        switch (type) {
            case 0:
                return didBlockInteraction;
            case 1:
                return didAcceptNestedScroll;
        }
        return false;
    }
}
