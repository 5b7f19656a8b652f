package unnamed;

import com.google.android.gms.common.api.Status;

/** A Play-services call failed with the given status: an ApiException under the name TaggedHolder uses. */
public final class StatusException extends ApiException {
    public StatusException(Status status) {
        super(status);
    }
}
