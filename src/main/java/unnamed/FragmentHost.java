package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

/** Manages fragments: their store, the results they wait for and the pending actions. */
public final class FragmentHost {
    public final ArrayDeque<PendingResultRecord> pendingResults = new ArrayDeque<>();
    public final Store store = new Store();
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    /** Runs the actions queued so far, in order; ones they queue run in the same call. */
    public boolean executePending() {
        boolean ran = false;
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
            ran = true;
        }
        return ran;
    }

    /** The active fragments by id. */
    public static final class Store {
        public final HashMap<String, FragmentInstance> active = new HashMap<>();

        public FragmentInstance findByWho(String who) {
            return active.get(who);
        }
    }
}
