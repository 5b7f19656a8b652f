package unnamed;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS and diagnostics support of the platform the HTTP client runs on (OkHttp's Platform):
 * this base uses the runtime's default TLS provider; subclasses bring another one.
 */
public class BasePlatform {
    public static final BasePlatform INSTANCE = new BasePlatform();

    /** Sets up ALPN and SNI on a socket; the base platform has no such extensions to set. */
    public void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) {
    }

    /** The protocol ALPN chose, or null when the platform has no ALPN. */
    public String getSelectedProtocol(SSLSocket socket) {
        return null;
    }

    public SSLContext newSslContext() throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLS");
    }

    /** The runtime's default trust manager. */
    public X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            if (managers.length != 1 || !(managers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers: " + Arrays.toString(managers));
            }
            return (X509TrustManager) managers[0];
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException("No default trust manager", e);
        }
    }

    /** Where a response body was opened, kept to report one that is never closed. */
    public Object captureStackTrace() {
        return new Throwable("response.body().close()");
    }
}
