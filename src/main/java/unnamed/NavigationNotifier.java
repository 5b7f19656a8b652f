package unnamed;

/** Told what the navigation's notification would show; nothing reads it. */
public final class NavigationNotifier {
    public void update(String text, int leg, int step) {
    }

    public void stop() {
    }
}
