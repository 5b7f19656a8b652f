package unnamed;

import java.io.Serializable;

/** Told the outcome of a profile installation and its diagnostics. */
public interface ProfileResultCallback {
    void onResultReceived(int code, Serializable data);

    void onDiagnosticReceived();
}
