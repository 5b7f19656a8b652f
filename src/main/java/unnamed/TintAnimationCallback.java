/*
 * Keeps an animated drawable tinted from a shared TintSource: at start it sets one colour resolved
 * for the stored state, falling back to the list's default colour, and at end it restores the full
 * tint list. With no tint list both callbacks leave the drawable alone.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {
   public final TintSource tintHolder;

   public TintAnimationCallback(TintSource tintHolder) {
      this.tintHolder = tintHolder;
   }

   @Override
   public void onAnimationEnd(Drawable drawable) {
      ColorStateList tintList = tintHolder.state.tintList;
      if (tintList != null) {
         drawable.setTintList(tintList);
      }
   }

   @Override
   public void onAnimationStart(Drawable drawable) {
      TintState state = tintHolder.state;
      ColorStateList tintList = state.tintList;
      if (tintList != null) {
         drawable.setTint(
            tintList.getColorForState(state.stateIndex, tintList.getDefaultColor())
         );
      }
   }
}
