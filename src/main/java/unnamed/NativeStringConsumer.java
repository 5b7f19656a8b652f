package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import java.util.function.Consumer;

/**
 * Each accepted string is dropped, neither stored nor forwarded.
 */
public final class NativeStringConsumer implements Consumer<String> {
    @Override public void accept(String line) {
        // Only touches the activity's static state; the value is unused.
        int limit = NativeNavigationActivity.DEFAULT_LIMIT;
    }
}
