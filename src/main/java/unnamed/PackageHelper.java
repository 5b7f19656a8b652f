package unnamed;

import com.google.android.gms.common.api.Status;

/** Static helpers shared across the app. */
public final class PackageHelper {
    /** A successful status (code 0 or below) completes source with result, any other with an ApiException. */
    public static void setResultOrError(Status status, Object result, TaskSource source) {
        if (status.b <= 0) {
            source.setResult(result);
        } else {
            source.setError(new ApiException(status));
        }
    }
}
