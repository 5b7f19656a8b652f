package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The milestones of a navigation run and its listeners.
 */
public final class NavigationSettings {
    public final ArrayList milestones;
    public final NavigationHooks hooks = new NavigationHooks();

    public NavigationSettings(List milestones) {
        this.milestones = new ArrayList(milestones);
    }
}
