package unnamed;

/** Lifecycle states in their order; a later state is "at least" an earlier one. */
public enum LifecycleState {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
