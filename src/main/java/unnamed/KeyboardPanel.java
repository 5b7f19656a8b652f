package unnamed;

import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard of one view. */
public class KeyboardPanel {
    public View view;

    /**
     * Hides the keyboard, telling the receiver (if any) how that went, and clears the view's focus
     * when asked.
     */
    public void close(ResultReceiver receiver, boolean clearFocus) {
        InputMethodManager imm = view.getContext().getSystemService(InputMethodManager.class);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0, receiver);
        if (clearFocus) {
            view.clearFocus();
        }
    }
}
