package unnamed;

/** A Directions maneuver type; name is its text in the route ("off ramp"). */
public enum ManeuverType {
    TURN("turn"),
    NEW_NAME("new name"),
    DEPART("depart"),
    ARRIVE("arrive"),
    MERGE("merge"),
    ON_RAMP("on ramp"),
    OFF_RAMP("off ramp"),
    FORK("fork"),
    END_OF_ROAD("end of road"),
    CONTINUE("continue"),
    ROUNDABOUT("roundabout"),
    ROTARY("rotary"),
    ROUNDABOUT_TURN("roundabout turn"),
    NOTIFICATION("notification"),
    EXIT_ROUNDABOUT("exit roundabout"),
    EXIT_ROTARY("exit rotary");

    public final String name;

    ManeuverType(String name) {
        this.name = name;
    }
}
