package unnamed;

import android.content.res.ColorStateList;

/** What a StatefulDrawableBase draws: its fill colours per view state. */
public class ViewContext {
    public ColorStateList fillColor;
}
