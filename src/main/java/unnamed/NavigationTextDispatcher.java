package unnamed;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;

public final class NavigationTextDispatcher {
    public final Object target;
    public final byte kind;

    public NavigationTextDispatcher(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * With kind 0, target is a list of dispatchers. With any other kind, target is an ObjectHolder
     * whose value is a NavigationView.
     */
    public final void dispatchText(final String text) {
        switch (this.kind) {
            case 0:
                // Forwards the text to every registered dispatcher.
                for (final NavigationTextDispatcher dispatcher : (CopyOnWriteArrayList<NavigationTextDispatcher>) this.target) {
                    dispatcher.dispatchText(text);
                }
                return;
            default: {
                final NavigationView navigationView = (NavigationView) ((ObjectHolder) this.target).value;
                // Null or empty text, or a summary sheet state of 5 (hidden), leaves the text alone and passes false to
                // updateWayNameVisibility. Otherwise the text is set and it gets true.
                if (!TextUtils.isEmpty(text) && navigationView.summaryBehavior.state != 5) {
                    navigationView.wayNameView.wayNameText.setText(text);
                    navigationView.updateWayNameVisibility(true);
                    return;
                }
                navigationView.updateWayNameVisibility(false);
                return;
            }
        }
    }
}
