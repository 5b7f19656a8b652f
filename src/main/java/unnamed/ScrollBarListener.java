/*
 * On each scroll, works out whether the FastScroller needs a vertical or a horizontal bar. It
 * sizes and places the thumb of each needed bar from the view's scroll range, extent and offset.
 * It sets state 0 when no bar is needed and state 1 when one is, unless the scroller is in some
 * other state.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that recomputes the scroll bars of a {@link FastScroller}
 * whenever the {@link RecyclerView} scrolls.
 */
public final class ScrollBarListener extends ScrollListener {

    public final FastScroller scrollBar;

    public ScrollBarListener(FastScroller scrollBar) {
        this.scrollBar = scrollBar;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView) {
        final int offsetX = recyclerView.computeHorizontalScrollOffset();
        final int offsetY = recyclerView.computeVerticalScrollOffset();

        final int hThumbOffset, vThumbOffset;

        final int minRange = scrollBar.mScrollbarMinimumRange;
        final int rangeY = scrollBar.mRecyclerView.computeVerticalScrollRange();
        final int extentY = scrollBar.mRecyclerViewHeight;
        // A bar is needed only when the content is longer than the view and the view is at least
        // the minimum range long.
        scrollBar.mNeedVerticalScrollbar = rangeY - extentY > 0 && extentY >= minRange;

        final int rangeX = scrollBar.mRecyclerView.computeHorizontalScrollRange();
        final int extentX = scrollBar.mRecyclerViewWidth;
        scrollBar.mNeedHorizontalScrollbar = rangeX - extentX > 0 && extentX >= minRange;

        // Neither scroll bar is needed: hide
        if (!scrollBar.mNeedVerticalScrollbar && !scrollBar.mNeedHorizontalScrollbar) {
            if (scrollBar.mState != 0) {
                scrollBar.setState(0);
            }
            return;
        }

        if (scrollBar.mNeedVerticalScrollbar) {
            final float height = extentY;
            // For example, extent 100, range 400 and offset 50 give a centre of (50 + 50) * 100 /
            // 400 = 25 and a thumb height of min(100, 10000 / 400) = 25.
            vThumbOffset = (int) ((height / 2.0F + offsetY) * height / rangeY);
            scrollBar.mVerticalThumbCenterY = vThumbOffset;
            scrollBar.mVerticalThumbHeight = Math.min(extentY, (extentY * extentY) / rangeY);
        }

        if (scrollBar.mNeedHorizontalScrollbar) {
            final float width = extentX;
            hThumbOffset = (int) ((width / 2.0F + offsetX) * width / rangeX);
            scrollBar.mHorizontalThumbCenterX = hThumbOffset;
            scrollBar.mHorizontalThumbWidth = Math.min(extentX, (extentX * extentX) / rangeX);
        }

        // Any state other than 0 or 1 is left as it is.
        if (scrollBar.mState == 0 || scrollBar.mState == 1) {
            scrollBar.setState(1);
        }
    }
}
