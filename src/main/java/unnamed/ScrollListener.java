package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a RecyclerView has scrolled. */
public abstract class ScrollListener {
    public abstract void onScrolled(RecyclerView recyclerView);
}
