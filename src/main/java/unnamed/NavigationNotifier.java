package unnamed;

/** What the navigation's notification shows: the current step's instruction, while guidance runs. */
public final class NavigationNotifier {
    public String text;
    public int leg = -1;
    public int step = -1;
    public boolean active;

    public void update(String text, int leg, int step) {
        this.text = text;
        this.leg = leg;
        this.step = step;
        active = true;
    }

    public void stop() {
        active = false;
        text = null;
    }
}
