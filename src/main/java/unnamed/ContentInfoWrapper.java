package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Content sent from a keyboard, held by the platform's InputContentInfo. */
public final class ContentInfoWrapper {
    public final InputContentInfo info;

    public ContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
