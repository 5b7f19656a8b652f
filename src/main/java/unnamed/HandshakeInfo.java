package unnamed;

import java.util.List;

/** A completed TLS handshake: the version, the cipher suite and both sides' certificates. */
public final class HandshakeInfo {
    public final String tlsVersion;
    public final CipherSuiteInfo cipherSuite;
    public final List<?> localCertificates;
    /** Gives the peer's certificates. */
    public final Releasable peerCertificates;

    public HandshakeInfo(String tlsVersion, CipherSuiteInfo cipherSuite, List<?> localCertificates, Releasable peerCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.localCertificates = localCertificates;
        this.peerCertificates = peerCertificates;
    }
}
