/*
 * Dialog button listener that submits the edit text's current content to the callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public final class TextInputClickListener implements DialogInterface.OnClickListener {

    public final EditText editText;
    public final TextSubmitter confirmCallback;

    public TextInputClickListener (final EditText editText, final TextSubmitter confirmCallback) {
        this.editText = editText;
        this.confirmCallback = confirmCallback;
    }

    @Override
    public final void onClick (final DialogInterface dialog, final int which) {
        // Every button triggers the same submission because which is not checked, and the flag
        // passed is always true.
        final String text = this.editText.getText().toString();
        confirmCallback.submit(text, true);
    }

}
