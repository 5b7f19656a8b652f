package unnamed;

import android.net.Uri;

/** An image request: the address of the image. */
public final class RequestData {
    public Uri uri;

    @Override
    public String toString() {
        return "Request{" + uri + "}";
    }
}
