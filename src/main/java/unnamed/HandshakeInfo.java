package unnamed;

import java.util.List;

/** A completed TLS handshake: the version, the cipher suite and both sides' certificates. */
public final class HandshakeInfo {
    public HandshakeInfo(String tlsVersion, CipherSuiteInfo cipherSuite, List<?> localCertificates, Releasable peerCertificates) {
    }
}
