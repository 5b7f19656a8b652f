package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/** Makes the location icons' bitmaps from drawable resources. */
public final class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }

    /** The drawable as a bitmap, tinted when a tint is given; null for no resource (-1 or 0). */
    public Bitmap bitmap(int drawableRes, Integer tint) {
        if (drawableRes == -1 || drawableRes == 0) {
            return null;
        }
        Drawable drawable = context.getDrawable(drawableRes).mutate();
        if (tint != null) {
            drawable.setTint(tint);
            drawable.setTintMode(PorterDuff.Mode.SRC_IN);
        }
        return CameraMath.fromDrawable(drawable);
    }
}
