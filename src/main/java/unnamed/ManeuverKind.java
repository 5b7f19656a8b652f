package unnamed;

// The maneuver types of Directions v5 banner instructions ("off ramp" is OFF_RAMP).
public enum ManeuverKind {
    TURN, NEW_NAME, DEPART, ARRIVE, MERGE, ON_RAMP, OFF_RAMP, FORK, END_OF_ROAD, CONTINUE,
    ROUNDABOUT, ROTARY, ROUNDABOUT_TURN, EXIT_ROUNDABOUT, EXIT_ROTARY, NOTIFICATION
}
