package unnamed;

import android.widget.PopupWindow;

/** A panel shown in a popup window. */
public class PopupPanel {
    public PopupWindow window;

    /** Closes the panel, without its exit animation unless animate; then runs the action, if any. */
    public void close(Runnable then, boolean animate) {
        if (!animate) {
            window.setAnimationStyle(0);
            window.update();
        }
        window.dismiss();
        if (then != null) {
            then.run();
        }
    }
}
