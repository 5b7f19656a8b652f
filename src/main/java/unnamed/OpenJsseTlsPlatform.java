/*
 * A TLS platform backed by the OpenJSSE provider. The static block probes for the provider class
 * without initializing it and records the result in openJsseAvailable. The constructor creates the
 * provider directly, and both newSslContext and platformTrustManager draw from it.
 * configureTlsExtensions does nothing, and getSelectedProtocol always reports null.
 */
package unnamed;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.openjsse.net.ssl.OpenJSSE;

public final class OpenJsseTlsPlatform extends BasePlatform {
    public static final boolean openJsseAvailable;
    public final Provider provider;

    static {
        boolean available;
        try {
            // Passing false locates the class through GeoMath's loader without running its static
            // initializers. A missing class simply yields false.
            Class.forName("org.openjsse.net.ssl.OpenJSSE", false, GeoMath.class.getClassLoader());
            available = true;
        } catch (ClassNotFoundException unused) {
            available = false;
        }
        openJsseAvailable = available;
    }

    public OpenJsseTlsPlatform() {


        this.provider = new OpenJSSE();
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) {
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        return null;
    }

    @Override
    public final SSLContext newSslContext() throws NoSuchAlgorithmException {
        // No fallback is tried. If the provider lacks TLSv1.3, NoSuchAlgorithmException propagates
        // to the caller.
        SSLContext sslContext = SSLContext.getInstance("TLSv1.3", this.provider);

        sslContext.getClass();
        return sslContext;
    }

    @Override
    public final X509TrustManager platformTrustManager() {
        try {
            String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

            TrustManagerFactory factory = TrustManagerFactory.getInstance(defaultAlgorithm, this.provider);
            // A null KeyStore makes the factory load its default trust material.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            trustManagers.getClass();
            // Anything other than a single X509TrustManager, such as an empty array or two
            // managers, throws with the array's contents in the message.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                String managers = Arrays.toString(trustManagers);
                managers.getClass();
                String message = "Unexpected default trust managers: ".concat(managers);

                throw new IllegalStateException(message);
            } else {
                TrustManager trustManager = trustManagers[0];
                trustManager.getClass();
                return (X509TrustManager) trustManager;

            }
        } catch (Throwable thrown) {
            // This also catches the IllegalStateException above and checked exceptions from
            // getInstance or init. All are rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
