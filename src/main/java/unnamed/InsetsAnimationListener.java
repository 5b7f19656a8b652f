/*
 * Watches the window insets applied to a view and animates the changes between successive inset
 * snapshots. lastInsets holds the previously seen snapshot. Each call compares it type by type
 * with the new one and builds a show mask and a hide mask. If anything changed on a laid-out view,
 * it starts a ValueAnimator with a matching interpolator and duration just before the next draw.
 * Each path then returns the insets untouched when the view carries tag 0x7F080223, or otherwise
 * lets the view apply them itself.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {

    public final InsetsCallback insetsCallback;
    /**
     * Snapshot that the next call compares against. It is null until root insets can be obtained.
     */
    public InsetsSnapshot lastInsets;

    public InsetsAnimationListener (final View rootView, final InsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
        // A null result leaves lastInsets null, so the first laid-out call retries the lookup.
        final InsetsSnapshot rootInsets = RootInsetsAccess.getRootInsets(rootView);
        final int sdkInt = Build.VERSION.SDK_INT;
        // Copy the root insets with the builder matching the running platform
        this.lastInsets = ((rootInsets != null)
                ? (sdkInt >= 34 ? new InsetsBuilderApi34(rootInsets)
                        : sdkInt >= 31 ? new InsetsBuilderApi31(rootInsets)
                        : sdkInt >= 30 ? new InsetsBuilderApi30(rootInsets)
                        : sdkInt >= 29 ? new InsetsBuilderApi29(rootInsets)
                        : new InsetsBuilderBase(rootInsets)).build()
                : null);
    }

    @Override
    public final WindowInsets onApplyWindowInsets (final View view, final WindowInsets insets) {
        // Before layout, insets are only recorded and never animated.
        if (! view.isLaidOut()) {
            this.lastInsets = InsetsSnapshot.fromPlatform(insets, view);
            if (view.getTag(0x7F080223) != null) {
                return insets;
            } else {
                return view.onApplyWindowInsets(insets);
            }
        } else {
            final InsetsSnapshot current = InsetsSnapshot.fromPlatform(insets, view);
            final InsetsImpl currentImpl = current.impl;
            InsetsSnapshot lastInsets;
            // Retries the root-insets lookup when the constructor found none.
            if ((lastInsets = this.lastInsets) == null) {
                lastInsets = RootInsetsAccess.getRootInsets(view);
                this.lastInsets = lastInsets;
            }
            // With no baseline to compare against, the current insets become the baseline and
            // nothing animates.
            if (lastInsets == null) {
                this.lastInsets = current;
                if (view.getTag(0x7F080223) != null) {
                    return insets;
                } else {
                    return view.onApplyWindowInsets(insets);
                }
            } else {
                final InsetsCallback callback = InsetsAnimationSupport.getCallback(view);
                // Insets equal to those the callback already dispatched pass through without
                // animating, and lastInsets is left unchanged on this path.
                if (callback != null && Objects.equals(callback.dispatchedInsets, current)) {
                    if (view.getTag(0x7F080223) != null) {
                        return insets;
                    } else {
                        return view.onApplyWindowInsets(insets);
                    }
                } else {
                    final int[] showMask = { 0 };
                    final int[] hideMask = { 0 };
                    final InsetsSnapshot previousInsets = this.lastInsets;
                    // Checks each single-bit type from 1 to 512. A type counts as shown when some
                    // side grew and none shrank, and as hidden when some side shrank and none
                    // grew. If sides moved both ways or not at all, the type goes in neither mask.
                    // For example, before (0,0,0,0) and now (0,0,0,48) put the type in showMask.
                    for (int type = 1; type <= 512; type <<= 1) {
                        final InsetValues now = currentImpl.getInsets(type);
                        final InsetValues before = previousInsets.impl.getInsets(type);
                        final boolean increased = !(now.left <= before.left && now.top <= before.top && now.right <= before.right && now.bottom <= before.bottom);
                        final boolean decreased = !(now.left >= before.left && now.top >= before.top && now.right >= before.right && now.bottom >= before.bottom);
                        if (increased != decreased) {
                            if (increased) {
                                showMask[0] |= type;
                            } else {
                                hideMask[0] |= type;
                            }
                        }
                    }
                    final int typeMaskToShow = showMask[0];
                    final int typeMaskToHide = hideMask[0];
                    final int typeMask = typeMaskToShow | typeMaskToHide;
                    // No type changed in only one direction, so there is nothing to animate.
                    if (typeMask == 0) {
                        this.lastInsets = current;
                        if (view.getTag(0x7F080223) != null) {
                            return insets;
                        } else {
                            return view.onApplyWindowInsets(insets);
                        }
                    } else {
                        final InsetsSnapshot startInsets = this.lastInsets;
                        Interpolator interpolator;
                        // Bit 0x8 decides the interpolator first, then bits 0x207. Any other mask
                        // gets a null interpolator.
                        if ((typeMaskToShow & 0x8) != 0x0) {
                            interpolator = InsetsAnimationSupport.imeShowInterpolator;
                        } else if ((typeMaskToHide & 0x8) != 0x0) {
                            interpolator = InsetsAnimationSupport.imeHideInterpolator;
                        } else if ((typeMaskToShow & 0x207) != 0x0) {
                            interpolator = InsetsAnimationSupport.barsShowInterpolator;
                        } else if ((typeMaskToHide & 0x207) != 0x0) {
                            interpolator = InsetsAnimationSupport.barsHideInterpolator;
                        } else {
                            interpolator = null;
                        }
                        // Duration is 160 ms when bit 0x8 is in the mask and 250 ms otherwise. The
                        // fraction starts at 0.
                        final InsetsAnimationHolder animation = new InsetsAnimationHolder(typeMask, interpolator, ((typeMask & 0x8) != 0x0) ? 160L : 250L);
                        animation.impl.setFraction(0.0f);
                        final ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f }).setDuration(animation.impl.getDurationMillis());
                        final InsetValues end = currentImpl.getInsets(typeMask);
                        final InsetValues start = startInsets.impl.getInsets(typeMask);
                        // Bounds are taken side by side over the combined mask: a start bottom of
                        // 0 and an end bottom of 48 give a lower bound of 0 and an upper bound of
                        // 48.
                        final InsetValues lowerBound = InsetValues.of(Math.min(end.left, start.left), Math.min(end.top, start.top), Math.min(end.right, start.right), Math.min(end.bottom, start.bottom));
                        final InsetValues upperBound = InsetValues.of(Math.max(end.left, start.left), Math.max(end.top, start.top), Math.max(end.right, start.right), Math.max(end.bottom, start.bottom));
                        final TaggedHolder bounds = new TaggedHolder(lowerBound, upperBound, (byte)19, false);
                        // Prepare is dispatched with the new insets before any listener is
                        // attached or the animation is started.
                        InsetsAnimationSupport.dispatchPrepare(view, current, false);
                        animator.addUpdateListener(new InsetsUpdateListener(animation, current, startInsets, typeMask, view));
                        animator.addListener(new AnimatorCallbacks(animation, view, (byte) 4));
                        final InsetsAnimationStarter starter = new InsetsAnimationStarter(view, animation, bounds, animator);
                        if (view != null) {
                            // Start the animation once, just before the next frame is drawn
                            final PreDrawOnce preDrawListener = new PreDrawOnce(view, starter);
                            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                            view.addOnAttachStateChangeListener(preDrawListener);
                        } else {
                            Checks.failNull("view == null");
                        }
                        // Recorded at once, so the next call compares against these target insets
                        // rather than an in-between animated value.
                        this.lastInsets = current;
                        if (view.getTag(0x7F080223) != null) {
                            return insets;
                        } else {
                            return view.onApplyWindowInsets(insets);
                        }
                    }
                }
            }
        }
    }

}
