package unnamed;

import java.util.ArrayDeque;

/** Navigation events waiting to be handled, oldest first. */
public final class EventBuffer extends ArrayDeque<Object> {
}
