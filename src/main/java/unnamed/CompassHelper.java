package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.maplibre.android.maps.Projection;

/**
 * Runs the location component's animators by type (9 is the pulsing circle); durations scale with
 * durationMultiplier.
 */
public final class CompassHelper {
    public final Mapper sets;
    public final CoroutineKey animators;
    public float durationMultiplier = 1f;
    public boolean compassEnabled;
    public boolean initialMoveEnabled;
    public final Map<Integer, Animator> running = new HashMap<>();

    public CompassHelper(Projection projection, Mapper sets, CoroutineKey animators) {
        this.sets = sets;
        this.animators = animators;
    }

    /** Stops the animator of this type. */
    public void cancelAnimator(int type) {
        Animator animator = running.remove(type);
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Starts an animator of this type from one value to another, replacing a running one. */
    public void start(int type, float from, float to, long durationMs, ValueAnimator.AnimatorUpdateListener listener) {
        cancelAnimator(type);
        ValueAnimator animator = (ValueAnimator) animators.create(new float[]{from, to});
        animator.setDuration((long) (durationMs * durationMultiplier));
        animator.addUpdateListener(listener);
        Animator set = (Animator) sets.map(Collections.singletonList(animator));
        running.put(type, set);
        set.start();
    }
}
