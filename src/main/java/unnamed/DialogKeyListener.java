/*
 * A dialog key listener that acts only on the Back key. For kind 0 it closes a KeyboardPanel
 * passing true; for any other kind it closes a PopupPanel passing false. After closing it returns
 * false, so the Back event is not reported as consumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
   public final byte kind;
   public final Object target;

   public DialogKeyListener(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      byte kind = this.kind;
      // Starts as true, so any key other than Back is reported to Android as consumed and never
      // reaches the dialog's own handling.
      boolean result = true;
      Object target = this.target;
      switch (kind) {
         case 0:
            if (keyCode == KeyEvent.KEYCODE_BACK) {
               KeyboardPanel panel = (KeyboardPanel)target;
               panel.close(null, true);
               result = false;
            }
            break;
         default:
            if (keyCode == KeyEvent.KEYCODE_BACK) {
               PopupPanel popup = (PopupPanel)target;
               popup.close(null, false);
               result = false;
            }
      }

      return result;
   }
}
