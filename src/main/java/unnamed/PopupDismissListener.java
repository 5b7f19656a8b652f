package unnamed;

import android.widget.PopupWindow;

/** When a menu popup goes, dismisses its AnchoredPopup too. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final AnchoredPopup owner;

    public PopupDismissListener(AnchoredPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.dismiss();
    }
}
