package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The scroll bars of a RecyclerView: whether each is needed, its thumb's centre and length, and
 * the bars' state (0 hidden, 1 visible, 2 dragged).
 */
public class FastScroller {
    public RecyclerView mRecyclerView;
    /** Below this viewport size no bar is shown. */
    public int mScrollbarMinimumRange;
    public int mRecyclerViewWidth;
    public int mRecyclerViewHeight;
    public boolean mNeedVerticalScrollbar;
    public boolean mNeedHorizontalScrollbar;
    public int mVerticalThumbCenterY;
    public int mVerticalThumbHeight;
    public int mHorizontalThumbCenterX;
    public int mHorizontalThumbWidth;
    public int mState;

    /** Moves the bars to the state and redraws the list, which draws them. */
    public void setState(int state) {
        mState = state;
        mRecyclerView.invalidate();
    }
}
