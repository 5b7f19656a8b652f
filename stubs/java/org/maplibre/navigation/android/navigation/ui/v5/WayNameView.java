// Stand-in for MapLibre Navigation UI's WayNameView (an outside library, obfuscated names): the
// label showing the name of the way being driven.
package org.maplibre.navigation.android.navigation.ui.v5;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class WayNameView extends FrameLayout {
    /** The way's name. */
    public final TextView b;

    public WayNameView(Context context) {
        super(context);
        b = new TextView(context);
        addView(b);
    }
}
