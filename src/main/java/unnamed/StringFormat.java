package unnamed;

/** Shared text and enum helpers that the code reaches under this name. */
public final class StringFormat {
    /** The ordinal of an enum stored as an int: values count from 1, 0 standing for none. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
