/*
 * Declares a layout callback that receives a view, its bounds, flags and an output array.
 */
package unnamed;

import android.view.View;

public interface LayoutListener extends BaseLayoutListener {
    void onLayout(View view, int left, int top, int right, int bottom, int flags, int[] output);
}
