package unnamed;

import android.app.Dialog;

/** A fragment that shows its views in a dialog. */
public class DialogHostFragment extends AppFragment {
    public Dialog dialog;
    /** Set once the dialog is created, so the fragment's views can be found in it. */
    public boolean visible;
}
