package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

/** Reads a layout resource and records each element that carries an android:id. */
public final class LayoutLoader {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** View id to the element's tag name, in document order. */
    public final LinkedHashMap<Integer, String> views = new LinkedHashMap<>();

    public final void load(Context context, int layoutId) {
        try (XmlResourceParser parser = context.getResources().getXml(layoutId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    int id = parser.getAttributeResourceValue(ANDROID_NS, "id", -1);
                    if (id != -1) {
                        views.put(id, parser.getName());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LayoutLoader", "Error parsing layout " + layoutId, e);
        }
    }
}
