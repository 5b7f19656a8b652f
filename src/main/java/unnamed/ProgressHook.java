package unnamed;

// Told of every progress update before the milestones are handled.
public interface ProgressHook {
    void onProgress(LocationSample location, RouteState progress);
}
