/*
 * Declares access to clip data, its flags and source, and conversion to a platform ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipPayload {

    public ClipData getClipData ();

    public int getFlags ();

    public ContentInfo toContentInfo ();

    public int getSource ();

}
