package unnamed;

/** An action run for its effect; it returns UnitValue.INSTANCE. */
public interface Action {
    Object call();
}
