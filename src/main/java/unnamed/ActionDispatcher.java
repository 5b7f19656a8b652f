/*
 * Routes each navigation frame, a location fix plus its route progress, to one of four targets
 * chosen by the kind byte fixed at construction. Kind 0 caps the map frame rate from the plugged
 * state and the current step. Kind 1 copies route geometry and location into a route layer state.
 * Kind 2 feeds a navigation camera and animates its zoom and tilt, and any other kind hands the
 * frame to a navigation view state. The target must be of the class its kind casts to, or onFrame
 * throws ClassCastException.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Objects;

import org.maplibre.android.maps.MapView;
import org.maplibre.navigation.android.navigation.ui.v5.camera.NavigationCamera;

public final class ActionDispatcher implements FrameListener {
  /**
   * Selects the branch in onFrame: 0, 1 and 2 have their own cases, and every other value falls to
   * the view-state case.
   */
  public final byte kind;
  public final Object target;

  public ActionDispatcher(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onFrame(LocationFix state, RouteProgressState frame) {
    switch(this.kind) {
      case 0:
        FpsManager manager = (FpsManager)this.target;

        MapView mapView = manager.mapView;
        // The frame rate is left untouched unless the manager is both enabled and running.
        if (manager.enabled && manager.running) {
          Context context = mapView.getContext();
          Intent batteryIntent;
          // Registering with no receiver just returns the last sticky battery broadcast, so
          // nothing stays registered; on API 33 and later this goes through ReceiverCompat.
          if (Build.VERSION.SDK_INT >= 33) {
              batteryIntent = ReceiverCompat.registerReceiver(context, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
          } else {
              batteryIntent = context.registerReceiver((BroadcastReceiver) null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
          }

          boolean isCharging = false;
          // A missing broadcast, or a plugged extra absent and so read as -1, leaves isCharging
          // false, so the reduced-rate rules below still apply.
          if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            if ((status != BatteryManager.BATTERY_PLUGGED_AC) &&
                    (status != BatteryManager.BATTERY_PLUGGED_USB) &&
                    (status != BatteryManager.BATTERY_PLUGGED_WIRELESS)) {
              isCharging = false;
            } else {
              isCharging = true;
            }
          }

          // On battery, straight steps and travel well above the limit use the reduced frame rate.
          RouteProgressState.Leg legState = frame.currentLeg();
          int fps = 30;
          if (!isCharging) {
            ManeuverInfo step = legState.currentStep().instruction.maneuver;
            if ((step != null && (step.modifier.equals("straight") || step.modifier.equals("slight left") || step.modifier.equals("slight right")))) {
              fps = manager.reducedFps;
            } else {
              double speed = legState.currentStep().speed;
              double limit = legState.speedLimit().value();

              // For example, a limit of 13.9 and a speed of 20 are 6.1 over, so the reduced rate
              // is used; a limit of 7 or below never triggers it.
              if (limit > 7.0 && speed - limit > 5.0) {
                fps = manager.reducedFps;
              } else {
                fps = 30;
              }
            }
          }

          mapView.setMaximumFps(fps);
        }

        return;
      case 1:
        RouteLayerState routeLayerState = (RouteLayerState)this.target;

        ArrayList coords = CameraMath.toList(frame.geometry);
        LocationFix location = state;
        // Each field is replaced only when the new value differs under equals, so an unchanged
        // frame leaves the stored objects as they were.
        if(!routeLayerState.coordinates.equals(coords)) {
            routeLayerState.coordinates = coords;
        }
        if(routeLayerState.location == null || !routeLayerState.location.equals(location)) {
            routeLayerState.location = location;
        }

        return;
      case 2:
        NavigationCamera navigationCamera = (NavigationCamera)this.target;

        org.maplibre.android.maps.MapLibreMap mapLibreMap = navigationCamera.maplibreMap;
        // Progress is stored on every frame, before the tracking-mode checks.
        navigationCamera.routeProgress = frame;

        // Nothing is animated when the tracking mode is 2 or a mode change is under way, though
        // routeProgress and selection may still be updated.
        if (navigationCamera.trackingCameraMode != 2) {
          SelectionContext nextTarget = new SelectionContext(null, state, frame);
          navigationCamera.selection = nextTarget;
          if (!navigationCamera.trackingModeChanging) {
            TaggedHolder cameraHelper = navigationCamera.navigation.cameraEngine;
            float tiltScore = (float) cameraHelper.getMaximumScore(nextTarget);
            double nextTargetZoom = cameraHelper.getMinimumScore(nextTarget);
            CameraController cameraController = navigationCamera.cameraController;

            // Zoom takes 500 ms per level of difference, held between 300 and 1500 ms; a gap of 2
            // levels gives 1000 ms and a gap of 0.1 gives 300 ms.
            double zoomGoalDifference = Math.abs(mapLibreMap.transform.getCameraPosition().zoom - nextTargetZoom);
            // Determine zoom animation duration
            long zoomDuration = (long) Math.max(300.0, Math.min(1500.0, zoomGoalDifference * 500.0));
            // Any running camera animation is cancelled before the new zoom and tilt are started.
            cameraController.cancel();
            cameraController.zoomTo(nextTargetZoom, zoomDuration, null);

            double nextTargetTilt = tiltScore;
            // Tilt uses the same 500 ms per unit but is held between 750 and 1500 ms; a gap of 1
            // gives 750 ms and a gap of 10 gives 1500 ms.
            double tiltGoalDifference = Math.abs(mapLibreMap.transform.getCameraPosition().tilt - nextTargetTilt);
            // Determine tilt animation duration
            long tiltDuration = (long) Math.max(750.0, Math.min(1500.0, tiltGoalDifference * 500.0));
            cameraController.tiltTo(nextTargetTilt, tiltDuration);
          }
        }
        return;
      default:
        NavigationViewState navigationViewState = (NavigationViewState)this.target;

        navigationViewState.routeProgress = frame;
        navigationViewState.updateProgress(frame, navigationViewState.options);
        navigationViewState.progressUpdates.post(new ProgressUpdate(navigationViewState.settings, frame));
        // requireNonNull throws NullPointerException when the map is unset, after the progress
        // post but before the map and location updates.
        MapUpdate update = new MapUpdate(Objects.requireNonNull(navigationViewState.map), navigationViewState.settings, frame, navigationViewState.routeOptions);
        navigationViewState.mapUpdates.post(update);
        navigationViewState.navigationState.lastLocation = state;
        navigationViewState.locationUpdates.post(state);
   }

  }
}
