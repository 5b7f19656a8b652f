package unnamed;

/** Connects an activity to its fragment manager. */
public final class HostController {
    public final FragmentHost manager;

    public HostController(FragmentHost manager) {
        this.manager = manager;
    }
}
