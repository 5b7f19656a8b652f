/*
 * Emulates window insets animations before API 30. It holds the curves for showing and hiding the
 * keyboard and the system bars, and it walks the view tree to deliver each phase (prepare, start,
 * progress, end) to the InsetsCallback registered for a view in ViewHelpers.viewMap. Each
 * dispatcher handles a view's callback before its children, depth first in child order. A callback
 * with dispatch mode 0 keeps its subtree from seeing the phase.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.util.List;

/**
 * Insets animations run here before the platform has them (API 30): their curves, and their
 * dispatch down the view tree.
 */
public abstract class InsetsAnimationSupport {
    /**
     * The control points (0, 1.1) and (0, 1) make the keyboard show curve rise a little past 1
     * late in the run before it settles at 1.
     */
    public static final Interpolator imeShowInterpolator = new PathInterpolator(0f, 1.1f, 0f, 1f);
    public static final Interpolator imeHideInterpolator = new PathInterpolator(0.4f, 0f, 1f, 1f);
    /**
     * The bars decelerate in and accelerate out, both with factor 1.5, so the two curves mirror
     * each other.
     */
    public static final Interpolator barsShowInterpolator = new DecelerateInterpolator(1.5f);
    public static final Interpolator barsHideInterpolator = new AccelerateInterpolator(1.5f);

    public static InsetsCallback getCallback(View view) {
        return (InsetsCallback) ViewHelpers.viewMap.get(view);
    }

    /**
     * Records the target insets on every callback in the tree. onPrepare is called until a
     * callback that keeps the animation to itself (dispatch mode 0) is met.
     */
    public static void dispatchPrepare(View view, InsetsSnapshot targetInsets, boolean stopDispatch) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            // The target is recorded even below a stopping callback, so only the onPrepare calls
            // are cut off.
            callback.dispatchedInsets = targetInsets;
            if (!stopDispatch) {
                callback.onPrepare(targetInsets);
                // The updated flag passes only to this view's descendants; siblings of this view
                // still get the parent's value, because stopDispatch is a parameter local to each
                // call.
                stopDispatch = callback.dispatchMode == 0;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchPrepare(group.getChildAt(i), targetInsets, stopDispatch);
            }
        }
    }

    public static void dispatchStart(View view, InsetsAnimationHolder animation, Object bounds) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            callback.onStart(animation, bounds);
            // Unlike dispatchPrepare, mode 0 here returns before the children, so no descendant
            // hears of the start at all.
            if (callback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchStart(group.getChildAt(i), animation, bounds);
            }
        }
    }

    public static void dispatchProgress(View view, InsetsSnapshot insets, List<InsetsAnimationHolder> running) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            callback.onProgress(insets, running);
            if (callback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchProgress(group.getChildAt(i), insets, running);
            }
        }
    }

    public static void dispatchEnd(View view, InsetsAnimationHolder animation) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            callback.onEnd(animation);
            if (callback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchEnd(group.getChildAt(i), animation);
            }
        }
    }
}
