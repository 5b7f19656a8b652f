package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A web view feature, supported when the web view provider reported it. */
public final class FeatureSupport {
    /** Features the installed web view provider reported; empty without the support library. */
    public static final Set<String> providerFeatures = Collections.synchronizedSet(new HashSet<>());
    public static final FeatureSupport messagePayload = new FeatureSupport("WEB_MESSAGE_ARRAY_BUFFER");

    public final String name;

    public FeatureSupport(String name) {
        this.name = name;
    }

    public boolean isSupported() {
        return providerFeatures.contains(name);
    }
}
