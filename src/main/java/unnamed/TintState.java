package unnamed;

import android.content.res.ColorStateList;

/** A tint list and the view state it is currently read for. */
public class TintState {
    public ColorStateList tintList;
    public int[] stateIndex;
}
