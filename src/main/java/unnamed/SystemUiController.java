package unnamed;

import android.view.View;
import android.view.Window;

public class SystemUiController extends HeadingUtil {
   public final Window window;
   public final TypedHolder keyboardHost;

   public SystemUiController(Window window, TypedHolder keyboardHost) {
      this.window = window;
      this.keyboardHost = keyboardHost;
   }

   @Override
   public final void show(int types) {
      // Walks the ten single bits 1 to 512. Only bits 1, 2 and 8 have an effect; the rest are
      // ignored.
      for (int type = 1; type <= 512; type <<= 1) {
         if ((types & type) != 0) {
            if (type != 1) {
               if (type != 2) {
                  // Bit 8 shows or hides the keyboard through the host's KeyboardPanel.
                  if (type == 8) {
                     ((DataHolder)this.keyboardHost.target).showKeyboard();
                  }
               } else {
                  // hide navigation flag
                  this.clearSystemUiFlags(2);
               }
            } else {
               // fullscreen flags
               this.clearSystemUiFlags(4);
               // Showing also clears window flag 1024, while hide sets only the decor view flag.
               this.window.clearFlags(1024);
            }
         }
      }
   }

   @Override
   public final void hide(int types) {
      for (int type = 1; type <= 512; type <<= 1) {
         if ((types & type) != 0) {
            if (type != 1) {
               if (type != 2) {
                  if (type == 8) {
                     ((DataHolder)this.keyboardHost.target).hideKeyboard();
                  }
               } else {
                  this.setSystemUiFlags(2);
               }
            } else {
               this.setSystemUiFlags(4);
            }
         }
      }
   }

   /**
    * Read-modify-write, so other visibility bits are kept.
    */
   public final void clearSystemUiFlags(int flags) {
      View decorView = this.window.getDecorView();
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
   }

   public final void setSystemUiFlags(int flags) {
      View decorView = this.window.getDecorView();
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
   }

   @Override
   public final void setImmersive(boolean enabled) {
      if (enabled) {
         Window window = this.window;
         // drop translucent status, draw system bar backgrounds, use light status bar
         window.clearFlags(67108864);
         // Integer.MIN_VALUE is the top bit, 0x80000000, as a window flag.
         window.addFlags(Integer.MIN_VALUE);
         this.setSystemUiFlags(8192);
         return;
      }

      // Disabling clears only the light status bar bit. The window flags stay as set.
      this.clearSystemUiFlags(8192);
   }
}
