/*
 * Sets the map camera zoom during guidance and smooths its changes over time. computeZoom takes
 * the parent's zoom and keeps it in a band, raising it near a junction. This happens only when
 * zoom is enabled, the camera has a target and an instruction is available. The zoom then rises at
 * once but falls at a limited rate. zoomState holds the last returned zoom and when it was set.
 * Inactive frames, onReset and onInvalidate clear that state, so the next active frame starts
 * without smoothing.
 */
package unnamed;

import android.os.SystemClock;

public final class ZoomStabilizer extends CameraZoomController {
    public final EnabledCondition zoomEnabledSupplier;
    public final ValueProvider zoomSupplier;
    public final ValueProvider frameRateSupplier;
    public final ZoomState zoomState = new ZoomState();

    public ZoomStabilizer(org.maplibre.android.maps.MapLibreMap maplibreMap, EnabledCondition zoomEnabledSupplier, ValueProvider zoomSupplier, ValueProvider frameRateSupplier) {
        super(maplibreMap);

        this.zoomState.zoom = Double.NaN;
        this.zoomEnabledSupplier = zoomEnabledSupplier;
        this.zoomSupplier = zoomSupplier;
        this.frameRateSupplier = frameRateSupplier;
    }

    @Override
    public final double computeZoom(CameraState camera) {
        boolean active = false;
        double rawZoom = super.computeZoom(camera);
        RouteInstruction instruction = (RouteInstruction)this.zoomSupplier.get();
        if (this.zoomEnabledSupplier.getAsBoolean() && camera.target != null && instruction != null) {
            active = true;
        }

        if (active) {
            Float frameRate = (Float)this.frameRateSupplier.get();
            if (instruction != null && Double.isFinite(rawZoom)) {
                // Away from junctions the zoom is kept between 15.2 and 16.0.
                rawZoom = Math.max(15.2, Math.min(16.0, rawZoom));
                if (NavHelper.isJunctionType(instruction.type) && instruction.distance <= 300L) {
                    double remaining = Math.max(0.0, (double)instruction.distance);
                    // Zoom grows linearly from 16.0 at distance 300 to 17.2 at distance 0; at
                    // distance 150 progress is 0.5 and zoom is 16.6.
                    double progress = 1.0 - remaining / 300.0;
                    rawZoom = 16.0 + progress * 1.2;
                    // A frame-rate value above 22, or an instruction with detail, caps the
                    // junction zoom at 16.6.
                    if (frameRate != null && Float.isFinite(frameRate) && frameRate > 22.0F) {
                        rawZoom = Math.min(16.6, rawZoom);
                    }

                    if (instruction.detail != null) {
                        rawZoom = Math.min(16.6, rawZoom);
                    }
                }
            }
        }

        long now = SystemClock.elapsedRealtime();
        ZoomState state = this.zoomState;
        double clamped;
        if (active && Double.isFinite(rawZoom)) {
            // Smoothing needs a finite previous zoom and a clock that has not gone backwards;
            // otherwise the new value is taken as is.
            if (Double.isFinite(state.zoom) && now >= state.updatedAt) {
                long dt = now - state.updatedAt;
                // When more than 5000 ms have passed since the last update, the new value is taken
                // directly.
                if (dt <= 5000L) {
                    if (rawZoom >= state.zoom) {
                        state.zoom = rawZoom;
                        clamped = rawZoom;
                    } else {
                        // Zoom out gradually instead of jumping to the lower value.
                        clamped = Math.max(rawZoom, state.zoom - 0.35 * (double)dt / 1000.0);
                        state.zoom = clamped;
                    }
                } else {
                    clamped = state.zoom = rawZoom;
                }
            } else {
                clamped = state.zoom = rawZoom;
            }

            state.updatedAt = now;
            return clamped;
        } else {
            // NaN marks the state as empty, so the next active frame takes its zoom directly.
            state.zoom = Double.NaN;
            state.updatedAt = 0L;
            return rawZoom;
        }
    }

    @Override
    public final void onReset() {
        ZoomState state = this.zoomState;
        this.zoomState.zoom = Double.NaN;
        state.updatedAt = 0L;
        super.onReset();
    }

    @Override
    public final void onInvalidate() {
        ZoomState state = this.zoomState;
        this.zoomState.zoom = Double.NaN;
        state.updatedAt = 0L;
        // Unlike onReset, this sets needsUpdate and does not call the parent method.
        this.needsUpdate = true;
    }
}
