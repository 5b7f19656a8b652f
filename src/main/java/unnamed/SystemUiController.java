/*
 * Controls the system bars through the decor view's system UI visibility flags and the window's
 * flags. show and hide walk each single-bit type in a mask and act on three of them: 1 for
 * fullscreen, 2 for hidden navigation, and 8 for the keyboard through the keyboard host.
 * setAppearanceLightStatusBars switches the light status bar.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUiController extends HeadingUtil {
   public final Window window;
   public final TypedHolder keyboardHost;

   public SystemUiController(Window window, TypedHolder keyboardHost) {
      this.window = window;
      this.keyboardHost = keyboardHost;
   }

   @Override
   public final void show(int types) {
      // Type doubles through 1, 2, 4 and on up to 512, covering ten bits, and bits above 512 are
      // never seen. For example, types 3 handles fullscreen and then navigation, while bits 4 and
      // 16 are ignored.
      for (int type = 1; type <= 512; type <<= 1) {
         if ((types & type) != 0) {
            if (type != 1) {
               if (type != 2) {
                  // Type 8 requires keyboardHost.target to be a DataHolder, or the cast throws
                  // ClassCastException.
                  if (type == 8) {
                     ((DataHolder)this.keyboardHost.target).showKeyboard();
                  }
               } else {
                  // hide navigation flag
                  this.clearSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
               }
            } else {
               // fullscreen flags
               this.clearSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
               // Showing clears both the decor-view fullscreen bit and the window's fullscreen
               // flag.
               this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
         }
      }
   }

   @Override
   public final void hide(int types) {
      // Uses the same bit walk as show, but sets the flags instead of clearing them.
      for (int type = 1; type <= 512; type <<= 1) {
         if ((types & type) != 0) {
            if (type != 1) {
               if (type != 2) {
                  // Needs the same DataHolder target as in show.
                  if (type == 8) {
                     ((DataHolder)this.keyboardHost.target).hideKeyboard();
                  }
               } else {
                  this.setSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
               }
            } else {
               this.setSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
         }
      }
   }

   public final void clearSystemUiFlags(int flags) {
      View decorView = this.window.getDecorView();
      // This read-modify-write keeps every other visibility bit and removes only the given ones.
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
   }

   public final void setSystemUiFlags(int flags) {
      View decorView = this.window.getDecorView();
      // ORs in the given bits on top of whatever the decor view already has set.
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
   }

   @Override
   public final void setAppearanceLightStatusBars(boolean enabled) {
      // When false, only the light status bar bit is cleared. Window flags keep whatever an
      // earlier true call set.
      if (enabled) {
         Window window = this.window;
         // drop translucent status, draw system bar backgrounds, use light status bar
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         // Without the system bar background flag, the light status bar bit set next may not take
         // visible effect.
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         this.setSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
         return;
      }

      this.clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
   }
}
