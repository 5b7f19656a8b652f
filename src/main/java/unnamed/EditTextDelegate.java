package unnamed;

import android.widget.EditText;

/** Adds behaviour to an edit text; kind says which. */
public final class EditTextDelegate {
    public final EditText editText;
    public final byte kind;

    public EditTextDelegate(EditText editText, byte kind) {
        this.editText = editText;
        this.kind = kind;
    }
}
