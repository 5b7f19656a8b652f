/*
 * Answers a corner radius per view state from a StateShapeBuilder's arrays, which are shared by
 * reference rather than copied, so later changes to the builder's arrays show through.
 */
package unnamed;

import android.util.StateSet;

/** One shape per view state: the first spec that matches the state picks the shape. */
public final class StateShapeModel implements ShapeSource {
    public final int stateCount;
    public final int defaultIndex;
    public final int[][] stateSpecs;
    public final ShapeModel[] shapes;

    public StateShapeModel(StateShapeBuilder builder) {
        this.stateCount = builder.stateCount;
        this.defaultIndex = builder.defaultIndex;
        this.stateSpecs = builder.stateSpecs;
        this.shapes = builder.shapes;
    }

    @Override
    public float cornerRadius(int[] state) {
        // Only the first stateCount specs are tried; with a count of 0 the default entry always
        // answers.
        for (int i = 0; i < stateCount; i++) {
            if (StateSet.stateSetMatches(stateSpecs[i], state)) {
                return shapes[i].cornerRadius;
            }
        }
        return shapes[defaultIndex].cornerRadius;
    }
}
