package unnamed;

/** The Java version the code runs on. */
public final class JavaVersionInfo {
    /** The major version (8, 11, 17, ...); 6 when "java.version" does not tell (Android gives "0"). */
    public static final int majorVersion = parse(System.getProperty("java.version", ""));

    static int parse(String version) {
        String[] parts = version.split("[._+-]");
        try {
            int first = Integer.parseInt(parts[0]);
            // Before Java 9 the version read "1.8.0_x".
            int major = first == 1 && parts.length > 1 ? Integer.parseInt(parts[1]) : first;
            return major > 1 ? major : 6;
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private JavaVersionInfo() {
    }
}
