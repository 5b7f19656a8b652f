package unnamed;

/** Connects an activity to its fragment manager. */
public final class HostController {
    public FragmentHost manager;
}
