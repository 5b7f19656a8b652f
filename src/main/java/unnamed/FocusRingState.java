/*
 * Holds the shareable configuration behind a FocusRingDrawable, from which new drawables are
 * created. The copy constructor copies each field from another state. It rebuilds the shape model,
 * the bounds rectangle and the state-set array instead of assigning them. newDrawable hands this
 * state to a new FocusRingDrawable, and getChangingConfigurations merges its own flags with those
 * of a wrapped constant state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

/**
 * A {@link Drawable.ConstantState} holding the state of a {@link FocusRingDrawable}.
 */
public final class FocusRingState extends Drawable.ConstantState {

    /**
     * Optional wrapped state; when it is non-null, getChangingConfigurations merges in its
     * changing configurations.
     */
    public Drawable.ConstantState constantState;
    public int changingConfigurations = 0;
    public boolean mutated = false;

    /**
     * A null other leaves every field at its declared default. The field initializers below run
     * before this body even though they are written after it, so they do not overwrite the copied
     * values.
     */
    public FocusRingState(FocusRingState other) {
        if (other != null) {
            constantState = other.constantState;
            changingConfigurations = other.changingConfigurations;
            mutated = other.mutated;

            focusRingWidth = other.focusRingWidth;
            focusRingEnabled = other.focusRingEnabled;
            focusRingStrokeRes = other.focusRingStrokeRes;
            focusRingStrokeColor = other.focusRingStrokeColor;

            focusRingOutset = other.focusRingOutset;
            focusRingInset = other.focusRingInset;
            focusRingAlpha = other.focusRingAlpha;
            focusRingGravity = other.focusRingGravity;
            focusRingScale = other.focusRingScale;
            focusRingOffsetX = other.focusRingOffsetX;
            focusRingOffsetY = other.focusRingOffsetY;
            focusRingPadding = other.focusRingPadding;

            focusRingCorner = other.focusRingCorner;
            focusRingCornerRes = other.focusRingCornerRes;
            focusRingElevation = other.focusRingElevation;
            focusRingShadow = other.focusRingShadow;

            defaultColor = other.defaultColor;
            cornerSize = other.cornerSize;
            // A ShapeModel goes through toBuilder().build() instead of being assigned directly.
            // Any other ShapeSource type, and null, falls to the last branch and shares the
            // reference.
            if (other.shapeAppearance instanceof ShapeModel) {
                shapeAppearance = ((ShapeModel) other.shapeAppearance).toBuilder().build();
            } else if (other.shapeAppearance instanceof StateShapeModel) {
                // Copy the per-state shapes into a new state list model
                StateShapeModel source = (StateShapeModel) other.shapeAppearance;
                StateShapeBuilder builder = new StateShapeBuilder();
                int count = builder.stateCount = source.stateCount;
                builder.defaultIndex = source.defaultIndex;
                int[][] specs = source.stateSpecs;
                int[][] specsCopy = builder.stateSpecs = new int[specs.length][];
                ShapeModel[] shapes = source.shapes;
                builder.shapes = new ShapeModel[shapes.length];
                // Only the first stateCount entries are copied, into arrays sized like the source
                // arrays. The inner int[] specs and the ShapeModel entries are copied as
                // references, not duplicated.
                System.arraycopy(specs, 0, specsCopy, 0, count);
                System.arraycopy(shapes, 0, builder.shapes, 0, builder.stateCount);
                // A source with zero states yields null instead of an empty state model.
                shapeAppearance = builder.stateCount != 0 ? new StateShapeModel(builder) : null;
            } else {
                shapeAppearance = other.shapeAppearance;
            }

            if (other.bounds != null) {
                // A fresh Rect means later changes to either state's bounds do not reach the
                // other; null bounds stay null.
                bounds = new Rect(other.bounds);
            }
            // The array is duplicated for the same reason; a null stateSet in other throws
            // NullPointerException here.
            stateSet = Arrays.copyOf(other.stateSet, other.stateSet.length);
        }
    }

    /**
     * Each int field below starts at Integer.MIN_VALUE and each float at NaN unless copied from
     * another state.
     */
    public int focusRingWidth = Integer.MIN_VALUE;
    public boolean focusRingEnabled = false;
    public int focusRingStrokeRes = Integer.MIN_VALUE;
    public int focusRingStrokeColor = Integer.MIN_VALUE;

    public int focusRingOutset = Integer.MIN_VALUE;
    public int focusRingInset = Integer.MIN_VALUE;
    public float focusRingAlpha = Float.NaN;
    public int focusRingGravity = Integer.MIN_VALUE;
    public float focusRingScale = Float.NaN;
    public int focusRingOffsetX = Integer.MIN_VALUE;
    public float focusRingOffsetY = Float.NaN;
    public int focusRingPadding = Integer.MIN_VALUE;

    public float focusRingCorner = Float.NaN;
    public int focusRingCornerRes = Integer.MIN_VALUE;
    public float focusRingElevation = Float.NaN;
    public int focusRingShadow = Integer.MIN_VALUE;

    public ShapeSource shapeAppearance = null;
    public int defaultColor = Integer.MIN_VALUE;
    public int cornerSize = Integer.MIN_VALUE;

    public Rect bounds = null;
    public int[] stateSet = FocusRingDrawable.EMPTY_STATE_SET;

    @Override
    public final int getChangingConfigurations() {
        // With no wrapped state, only this state's own changingConfigurations flags are returned.
        return (constantState != null ? constantState.getChangingConfigurations() : 0) | changingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        // Without Resources the drawable is built with a null res; the overload below passes the
        // caller's Resources through.
        return new FocusRingDrawable(this, /* res= */ null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new FocusRingDrawable(this, res);
    }
}
