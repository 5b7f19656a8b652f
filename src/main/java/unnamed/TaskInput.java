package unnamed;

/** Where guidance restarts: a leg and a step of it. */
public final class TaskInput {
    public int legIndex;
    public int stepIndex;
}
