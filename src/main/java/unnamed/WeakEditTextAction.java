/*
 * Task that reprocesses an EditText's text with EmojiTextWatcher when run, while holding the view
 * only weakly.
 */
package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class WeakEditTextAction extends InitCallback {
   public final WeakReference<EditText> editTextRef;

   public WeakEditTextAction(EditText editText) {
      this.editTextRef = new WeakReference<>(editText);
   }

   @Override
   public final void run() {
      // Once the view is collected, get() yields null, which is passed on as it is.
      EmojiTextWatcher.reprocessText(editTextRef.get(), 1);
   }
}
