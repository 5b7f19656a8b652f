package unnamed;

import java.util.LinkedHashMap;

/** A TLS cipher suite, by its Java name; REGISTRY gives one instance per suite. */
public final class CipherSuiteInfo {
    public static final Registry REGISTRY = new Registry();

    public final String javaName;

    private CipherSuiteInfo(String javaName) {
        this.javaName = javaName;
    }

    @Override
    public String toString() {
        return javaName;
    }

    public static final class Registry {
        private final LinkedHashMap<String, CipherSuiteInfo> suites = new LinkedHashMap<>();

        /** The suite of javaName; "SSL_" and "TLS_" names of one suite give the same instance. */
        public synchronized CipherSuiteInfo forName(String javaName) {
            CipherSuiteInfo suite = suites.get(javaName);
            if (suite == null) {
                String other = javaName.startsWith("TLS_") ? "SSL_" + javaName.substring(4)
                        : javaName.startsWith("SSL_") ? "TLS_" + javaName.substring(4) : javaName;
                suite = suites.get(other);
                if (suite == null) suite = new CipherSuiteInfo(javaName);
                suites.put(javaName, suite);
            }
            return suite;
        }
    }
}
