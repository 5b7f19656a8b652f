package unnamed;

import android.widget.EditText;

/** Adds behaviour to an edit text; kind says which. */
public final class EditTextDelegate {
    public EditTextDelegate(EditText editText, byte kind) {
    }
}
