package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

/** A list child's layout params with the insets its item decorations add around it. */
public class DecoratedLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public DecoratedLayoutParams(int width, int height) {
        super(width, height);
    }
}
