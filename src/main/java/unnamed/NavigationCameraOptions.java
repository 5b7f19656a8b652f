/*
 * Carries the navigation's tuning: the turn-completion offset, the maneuver zone radius, the
 * dead-reckoning interval, the course angle, the snap distance, the off-route and faster-route
 * switches, the arrival distance and the off-route thresholds, taken together with a
 * CameraDefaults.
 */
package unnamed;

/** The navigation's settings: distances in metres, angles in degrees, intervals in seconds. */
public final class NavigationCameraOptions {
    public NavigationCameraOptions(double maxTurnCompletionOffset, double maneuverZoneRadius,
                                   double deadReckoningTimeInterval, double maxManipulatedCourseAngle,
                                   double userLocationSnapDistance, boolean enableOffRouteDetection,
                                   boolean enableFasterRouteDetection, double metersRemainingTillArrival,
                                   double offRouteThreshold, double offRouteThresholdWhenNearIntersection,
                                   double intersectionRadiusForOffRouteDetection,
                                   double minimumDistanceBeforeRerouting, CameraDefaults defaults) {
    }
}
