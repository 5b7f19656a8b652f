/*
 * Runs EmojiCompat over the span of text an EditText has just inserted, or defers that work until
 * EmojiCompat finishes loading. onTextChanged acts only when the view is not in edit mode, the
 * watcher is enabled, an EmojiCompat instance exists, the change did not shrink the text and the
 * text is Spannable. The static reprocessText processes the whole text of an attached EditText and
 * then restores the selection it read beforehand.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A TextWatcher that adds emoji spans to the text of an EditText as the text changes.
 */
public final class EmojiTextWatcher implements TextWatcher {

    public final EditText editText;
    /**
     * Checked on every change; it is true from construction.
     */
    public boolean enabled;
    /**
     * Created on the first deferral and reused for every later callback registration.
     */
    public WeakEditTextAction helper;
    public EmojiTextWatcher(final EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!editText.isInEditMode() && this.enabled && EmojiCompat.sInstance != null
                && before <= count && charSequence instanceof Spannable) {
            final int emojiCompatState = EmojiCompat.get().getLoadState();
            switch (emojiCompatState) {
                // For example, typing two characters at index 5 gives start 5 and count 2, so the
                // range 5 to 7 is processed.
                case 1:
                    // loaded: process the changed range right away
                    EmojiCompat.get().process((Spannable) charSequence, start, start + count);
                    break;
                case 0:
                case 3:
                    // not loaded yet: process once loading has finished
                    final EmojiCompat emojiCompat = EmojiCompat.get();
                    // Reusing the helper keeps one callback object per watcher, although
                    // registerInitCallback is still called on every change while loading.
                    if (helper == null) {
                        helper = new WeakEditTextAction(editText);
                    }
                    emojiCompat.registerInitCallback(helper);
                    break;
                default:
                    // nothing to do
                    break;
            }
        }
    }
    public static void reprocessText(final EditText editText, final int emojiReplaceStrategy) {
        // Only strategy 1 reprocesses; any other value does nothing.
        if (emojiReplaceStrategy == 1) {
            if (editText != null && editText.isAttachedToWindow()) {
                final Editable editable = editText.getEditableText();
                final int selectionStart = Selection.getSelectionStart(editable);
                final int selectionEnd = Selection.getSelectionEnd(editable);
                // The whole text is processed, from 0 to its length; a null editable gives an end
                // of 0.
                EmojiCompat.get().process(editable, 0, editable == null ? 0 : editable.length());
                // if there is a valid cursor position, restore it
                if (selectionStart >= 0) {
                    if (selectionEnd >= 0) {
                        Selection.setSelection(editable, selectionStart, selectionEnd);
                    } else {
                        Selection.setSelection(editable, selectionStart);
                    }
                } else if (selectionEnd >= 0) {
                    Selection.setSelection(editable, selectionEnd);
                }
            }
        }
    }
    @Override
    public void afterTextChanged(Editable editable) {}
}
