package unnamed;

import android.view.View;

/** Applies a view's window insets; returns the insets left for its children. */
public interface InsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}
