// Stand-in for MapLibre's MapRenderer (an outside library): renders a frame on request while
// resumed, at most maximumFps per second, and tells the view's frame listeners.
package org.maplibre.android.maps.renderer;

import android.view.Choreographer;

import java.util.ArrayDeque;

import org.maplibre.android.maps.MapView;

public class MapRenderer implements Choreographer.FrameCallback {
    private final MapView view;
    private boolean resumed;
    private boolean requested;
    private boolean scheduled;
    private long lastFrameNanos;
    public int maximumFps = 60;
    /** Recent frame durations in ms, for the listeners' timing figures. */
    private final ArrayDeque<Double> frameTimes = new ArrayDeque<>();

    public MapRenderer(MapView view) {
        this.view = view;
    }

    public void onResume() {
        resumed = true;
        schedule();
    }

    public void onPause() {
        resumed = false;
        if (scheduled) {
            Choreographer.getInstance().removeFrameCallback(this);
            scheduled = false;
        }
    }

    public void onLowMemory() {
        frameTimes.clear();
    }

    /** Something visible changed: draw once more. */
    public void requestRender() {
        requested = true;
        schedule();
    }

    private void schedule() {
        if (resumed && requested && !scheduled) {
            scheduled = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        scheduled = false;
        if (!resumed) {
            return;
        }
        // Frames closer together than the fps cap wait for the next vsync.
        long minGap = 1_000_000_000L / Math.max(1, maximumFps);
        if (lastFrameNanos != 0 && frameTimeNanos - lastFrameNanos < minGap) {
            schedule();
            return;
        }
        requested = false;
        long start = System.nanoTime();
        for (MapView.OnWillStartRenderingFrameListener listener : view.changeEvents.willStartRenderingFrameListeners) {
            listener.onWillStartRenderingFrame();
        }
        double encodingMs = (System.nanoTime() - start) / 1e6;
        if (lastFrameNanos != 0) {
            frameTimes.addLast((frameTimeNanos - lastFrameNanos) / 1e6);
            if (frameTimes.size() > 60) {
                frameTimes.removeFirst();
            }
        }
        lastFrameNanos = frameTimeNanos;
        // The rendering time reported is the mean gap over the recent frames.
        double renderingMs = 0.0;
        for (double time : frameTimes) {
            renderingMs += time / frameTimes.size();
        }
        for (MapView.OnDidFinishRenderingFrameListener listener : view.renderEvents.finishRenderingFrameListeners) {
            listener.onDidFinishRenderingFrame(!requested, encodingMs, renderingMs);
        }
    }
}
