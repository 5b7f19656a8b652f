package unnamed;

import com.google.android.gms.common.api.Status;

/** A Play-services call that ended with a failing status. */
public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super("status " + status.statusCode);
        this.status = status;
    }
}
