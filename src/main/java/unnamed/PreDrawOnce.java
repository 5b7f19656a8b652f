package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** Runs an action once, just before the view's next draw; dropped if the view is detached first. */
public final class PreDrawOnce implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    public final Runnable action;
    public ViewTreeObserver observer;

    public PreDrawOnce(View view, Runnable action) {
        this.view = view;
        this.action = action;
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public boolean onPreDraw() {
        remove();
        action.run();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        remove();
    }

    private void remove() {
        // An observer replaced while the view moved between windows no longer holds the listener.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
