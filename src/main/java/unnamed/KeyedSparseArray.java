package unnamed;

/**
 * Values keyed by long, kept sorted by key. A removal marks its slot with ParameterErrors.REMOVED
 * and sets garbage; the slots are compacted on the next read.
 */
public final class KeyedSparseArray {
    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int count;
    public boolean garbage;

    public int size() {
        if (garbage) {
            compact();
        }
        return count;
    }

    public Object valueAt(int index) {
        if (garbage) {
            compact();
        }
        return values[index];
    }

    private void compact() {
        int kept = 0;
        for (int i = 0; i < count; i++) {
            Object value = values[i];
            if (value != ParameterErrors.REMOVED) {
                keys[kept] = keys[i];
                values[kept] = value;
                kept++;
            }
        }
        for (int i = kept; i < count; i++) {
            values[i] = null;
        }
        count = kept;
        garbage = false;
    }
}
