package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * Implementation of {@link java.net.ProxySelector} that always returns
 * {@link java.net.Proxy#NO_PROXY}.
 */
public final class NoProxySelector extends ProxySelector {

    /**
     * The single instance of this class.
     */
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {
        // No action required.
    }

    @Override
    public final List select(URI uri) {
        // A non-null URI always gets a one-element list holding NO_PROXY.
        if (uri != null) {
            return PackageHelper.listOf(Proxy.NO_PROXY);
        }
        // A null URI is reported through Checks.fail, and the null return is reached only if that
        // call returns.
        Checks.failNull("uri must not be null");
        return null;
    }

}
