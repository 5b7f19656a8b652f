/*
 * Forwards the flag unchanged to the platform's ViewGroup.setTouchscreenBlocksFocus, adding no
 * checks or state of its own.
 */
package unnamed;

import android.view.ViewGroup;

/** ViewGroup calls. */
public final class ViewGroupHelper {
    private ViewGroupHelper() {
    }

    public static void setTouchscreenBlocksFocus(ViewGroup group, boolean blocks) {
        group.setTouchscreenBlocksFocus(blocks);
    }
}
