package unnamed;

/** Text helpers for log lines. */
public final class StringFormat {
    private StringFormat() {
    }

    /** Name of an off-route phase; any other value gives "null". */
    public static String phaseName(int phase) {
        switch (phase) {
            case 1:
                return "ON_ROUTE";
            case 2:
                return "SUSPECTED";
            case 3:
                return "OFF_ROUTE";
            case 4:
                return "REROUTING";
            default:
                return "null";
        }
    }
}
