/*
 * String adapter for a host view that marks the row whose text equals the host's current text.
 * updateColors turns the host's tintList and tintColor into a pressed-only ripple colour list and
 * a selected or hovered background tint. The constructor runs it, and rows pick up new host
 * colours only after it runs again. getView builds the matching row's background from those lists
 * and clears the background of every other row.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter extends ArrayAdapter<String> {
   public final SpinnerHost host;
   public ColorStateList rippleColor;
   public ColorStateList selectedTint;

   public TintedArrayAdapter(SpinnerHost host, Context context, int textViewResourceId, String[] objects) {
      super(context, textViewResourceId, objects);
      this.host = host;
      updateColors();
   }

   public final void updateColors() {
      ColorStateList tintList = this.host.tintList;
      // Pressed rows get tintList's pressed colour; the empty state set matches everything else
      // and maps to 0, which is transparent.
      this.rippleColor =
         tintList != null
            ? new ColorStateList(
               new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]},
               new int[]{tintList.getColorForState(new int[]{android.R.attr.state_pressed}, 0), 0}
      )
            : null;
      int tintColor = this.host.tintColor;
      if (tintColor != 0 && this.host.tintList != null) {
         // A negative attribute requires that state to be absent, so neither entry matches while
         // pressed. The first matching set wins, which puts selected ahead of hovered.
         int[] hoveredState = new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed};
         int[] selectedState = new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed};
         int selectedColor = this.host.tintList.getColorForState(selectedState, 0);
         int hoveredColor = this.host.tintList.getColorForState(hoveredState, 0);
         this.selectedTint = new ColorStateList(
            new int[][]{selectedState, hoveredState, new int[0]},
            new int[]{
               ColorMath.composite(selectedColor, this.host.tintColor),
               ColorMath.composite(hoveredColor, this.host.tintColor),
               this.host.tintColor
            }
         );
      } else {
         this.selectedTint = null;
      }
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      convertView = super.getView(position, convertView, parent);
      if (convertView instanceof TextView) {
         TextView textView = (TextView) convertView;
         Drawable background;
         resolve: {
            if (this.host.getText().toString().contentEquals(textView.getText())) {
               int tintColor = this.host.tintColor;
               if (tintColor != 0) {
                  background = new ColorDrawable(tintColor);
                  ColorStateList ripple = this.rippleColor;
                  // Without a ripple list, the row keeps the plain tintColor drawable, with no
                  // tint list set.
                  if (ripple == null) {
                     break resolve;
                  }

                  background.setTintList(this.selectedTint);
                  RippleDrawable rippleDrawable = new RippleDrawable(ripple, background, null);
                  // The focus ring is added only when addTo returns one, and it takes the host's
                  // focusColors.
                  FocusRingDrawable focusRing = FocusRingDrawable.addTo(this.getContext(), rippleDrawable, null);
                  if (focusRing != null) {
                     focusRing.ring.colors = this.host.focusColors;
                  }

                  background = rippleDrawable;
                  break resolve;
               }
            }

            // Other rows, and the matching row when tintColor is 0, get a null background, which
            // also clears one left on a recycled view.
            background = null;
         }

         textView.setBackground(background);
      }

      return convertView;
   }
}
