package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content sent from a keyboard, held as its parts (kind 6) where the platform has no holder. */
public final class Envelope {
    public Envelope(Uri contentUri, ClipDescription description, Uri linkUri, byte kind) {
    }
}
