package unnamed;

import android.view.View;

/** The parent's usable span and its children's spans along the layout axis. */
public interface BoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View child);

    int getChildEnd(View child);
}
