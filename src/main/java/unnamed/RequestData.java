package unnamed;

import android.net.Uri;

/** An image request: the address of the image. */
public final class RequestData {
    public final Uri uri;

    public RequestData(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "Request{" + uri + "}";
    }
}
