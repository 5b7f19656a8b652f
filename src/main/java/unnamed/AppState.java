package unnamed;

/** Whether the app is in the foreground, and who is told when that changes. */
public final class AppState {
    public boolean active;
    /** An AppStatusListener, set by the App plugin when it loads. */
    public Object statusListener;
}
