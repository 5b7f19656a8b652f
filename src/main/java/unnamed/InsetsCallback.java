package unnamed;

import java.util.List;

/** Told about the insets animations that reach its view. */
public abstract class InsetsCallback {
    /** 0: the views below do not hear of the animation; 1: they do. */
    public int dispatchMode;
    /** The insets that the latest animation is heading to. */
    public InsetsSnapshot dispatchedInsets;

    /** An animation towards targetInsets is about to start; the views have their start layout. */
    public void onPrepare(InsetsSnapshot targetInsets) {
    }

    /** The animation starts; bounds hold its lowest and highest insets. */
    public void onStart(InsetsAnimationHolder animation, Object bounds) {
    }

    /** One frame: the insets at this point of the running animations. */
    public abstract void onProgress(InsetsSnapshot insets, List<InsetsAnimationHolder> running);

    public void onEnd(InsetsAnimationHolder animation) {
    }
}
