/*
 * A Releasable whose release returns the certificate list given at construction when kind is 1.
 */
package unnamed;

import java.util.List;

/** Supplies a handshake's certificates when asked; kind 1 holds them ready. */
public final class CertificateSupplier implements Releasable {
    public final List<?> certificates;
    public final byte kind;

    public CertificateSupplier(List<?> certificates, byte kind) {
        this.certificates = certificates;
        this.kind = kind;
    }

    @Override
    public Object release() {
        // Any other kind throws on every release, so only kind 1 yields certificates.
        switch (kind) {
            case 1:
                return certificates;
            default:
                throw new IllegalStateException("No certificate supplier of kind " + kind);
        }
    }
}
