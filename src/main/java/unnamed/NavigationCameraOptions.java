package unnamed;

/** The navigation's settings: distances in metres, angles in degrees, intervals in seconds. */
public final class NavigationCameraOptions {
    public final double maxTurnCompletionOffset;
    public final double maneuverZoneRadius;
    public final double deadReckoningTimeInterval;
    public final double maxManipulatedCourseAngle;
    public final double userLocationSnapDistance;
    public final boolean enableOffRouteDetection;
    public final boolean enableFasterRouteDetection;
    public final double metersRemainingTillArrival;
    public final double offRouteThreshold;
    public final double offRouteThresholdWhenNearIntersection;
    public final double intersectionRadiusForOffRouteDetection;
    public final double minimumDistanceBeforeRerouting;
    public final CameraDefaults defaults;

    public NavigationCameraOptions(double maxTurnCompletionOffset, double maneuverZoneRadius,
                                   double deadReckoningTimeInterval, double maxManipulatedCourseAngle,
                                   double userLocationSnapDistance, boolean enableOffRouteDetection,
                                   boolean enableFasterRouteDetection, double metersRemainingTillArrival,
                                   double offRouteThreshold, double offRouteThresholdWhenNearIntersection,
                                   double intersectionRadiusForOffRouteDetection,
                                   double minimumDistanceBeforeRerouting, CameraDefaults defaults) {
        this.maxTurnCompletionOffset = maxTurnCompletionOffset;
        this.maneuverZoneRadius = maneuverZoneRadius;
        this.deadReckoningTimeInterval = deadReckoningTimeInterval;
        this.maxManipulatedCourseAngle = maxManipulatedCourseAngle;
        this.userLocationSnapDistance = userLocationSnapDistance;
        this.enableOffRouteDetection = enableOffRouteDetection;
        this.enableFasterRouteDetection = enableFasterRouteDetection;
        this.metersRemainingTillArrival = metersRemainingTillArrival;
        this.offRouteThreshold = offRouteThreshold;
        this.offRouteThresholdWhenNearIntersection = offRouteThresholdWhenNearIntersection;
        this.intersectionRadiusForOffRouteDetection = intersectionRadiusForOffRouteDetection;
        this.minimumDistanceBeforeRerouting = minimumDistanceBeforeRerouting;
        this.defaults = defaults;
    }
}
