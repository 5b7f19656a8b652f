/*
 * Records the left and top of a holder's item view. Each call to captureFrom overwrites both
 * fields.
 */
package unnamed;

import android.view.View;

public final class ViewBoundsSnapshot {
    public int left;
    public int top;

    public final void captureFrom(ItemHolder holder) {
        View itemView = holder.itemView;
        this.left = itemView.getLeft();
        this.top = itemView.getTop();
        itemView.getRight();
        itemView.getBottom();
    }
}
