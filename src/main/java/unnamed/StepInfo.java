package unnamed;

/** A step looked up by its instruction: its key text, whether it was found and its maneuver type. */
public final class StepInfo {
    public String text;
    public boolean found;
    public String instruction;
}
