package unnamed;

/** Shared helpers. */
public abstract class PackageHelper {
    /** Lets a fragment's saved-state handles take part before its registry is restored. */
    public static void prepareRestore(AppFragment fragment) {
        fragment.savedStateController.handlesEnabled = true;
    }
}
