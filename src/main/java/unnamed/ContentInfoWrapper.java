package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content sent from a keyboard; nothing reads it. */
public final class ContentInfoWrapper {
    public ContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
