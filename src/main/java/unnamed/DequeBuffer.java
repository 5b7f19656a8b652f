/*
 * Keeps values in a circular array read from head: addLast doubles the array when it is full, and
 * removeLast takes off the newest value.
 */
package unnamed;

/** A growable ring buffer; size is the number of values held. */
public final class DequeBuffer {
    private Object[] values = new Object[4];
    private int head;
    public int size;

    public boolean isEmpty() {
        return size == 0;
    }

    public Object get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        // Wraps past the array end: with head 3 and length 4, index 2 maps to slot 1.
        return values[(head + index) % values.length];
    }

    public void addLast(Object value) {
        if (size == values.length) {
            Object[] grown = new Object[values.length * 2];
            // Copies in logical order, so the values start at slot 0 and head can reset.
            for (int i = 0; i < size; i++) grown[i] = get(i);
            values = grown;
            head = 0;
        }
        values[(head + size) % values.length] = value;
        size++;
    }

    public Object removeLast() {
        // On an empty buffer this asks for index -1 and throws.
        Object value = get(size - 1);
        // Clears the slot so the array drops its reference to the removed value.
        values[(head + size - 1) % values.length] = null;
        size--;
        return value;
    }

    public void clear() {
        values = new Object[4];
        head = 0;
        size = 0;
    }
}
