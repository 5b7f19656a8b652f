/*
 * A List view over a DequeBuffer: every read and change goes straight to buffer, so the list and
 * the buffer never disagree.
 */
package unnamed;

import java.util.AbstractList;

/** The recent distances to the maneuver, oldest first, kept in buffer. */
public final class DistanceHistory extends AbstractList<Object> {
    public final DequeBuffer buffer = new DequeBuffer();

    @Override
    public Object get(int index) {
        return buffer.get(index);
    }

    @Override
    public int size() {
        // Reads the buffer's size field rather than counting elements.
        return buffer.size;
    }

    public void addLast(Object distance) {
        buffer.addLast(distance);
    }

    public Object removeLast() {
        return buffer.removeLast();
    }

    @Override
    public void clear() {
        buffer.clear();
    }
}
