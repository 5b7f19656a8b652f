package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content sent from a keyboard, held as its parts (kind 6) where the platform has no holder. */
public final class Envelope {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final byte kind;

    public Envelope(Uri contentUri, ClipDescription description, Uri linkUri, byte kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.kind = kind;
    }
}
