package unnamed;

import android.animation.Animator;

/** Runs one animation at a time, and can bring it to an end. */
public class AnimationManager {
    public Animator animator;

    /** Ends the running animation: at its final values when jumpToEnd, else where it stands. */
    public void complete(boolean jumpToEnd) {
        Animator running = animator;
        if (running == null) {
            return;
        }
        animator = null;
        if (jumpToEnd) {
            running.end();
        } else {
            running.cancel();
        }
    }
}
