/*
 * Base request handler whose defaults accept asset-file URIs but throw on load, and allow no
 * retries or network use; subclasses override what they support.
 */
package unnamed;

import android.net.NetworkInfo;
import android.net.Uri;

import java.io.IOException;

public abstract class ImageRequestHandler {

  /**
   * @return <code>true</code> for file URIs whose first path segment is android_asset
   */
  public boolean canHandleRequest(RequestData data) {
    Uri uri = data.uri;
    return "file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0));
  }

  public LoadResult load(RequestData request, int networkPolicy) throws IOException {
    throw new IllegalStateException("Unrecognized type of request: " + request);
  }

  public int getRetryCount() {
    return 0;
  }

  public boolean supportsNetwork(NetworkInfo info) {
    return false;
  }
}
