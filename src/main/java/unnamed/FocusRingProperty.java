/*
 * Float property for animating a FocusRingDrawable's fractionShown; each set stores the value and
 * invalidates the drawable so it redraws with the new fraction.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingProperty extends FloatProperty {
   @Override
   public final Object get(Object object) {
      return ((FocusRingDrawable)object).fractionShown;
   }

   @Override
   public final void setValue(Object object, float value) {
      FocusRingDrawable drawable = (FocusRingDrawable)object;
      drawable.fractionShown = value;
      drawable.invalidateSelf();
   }

   public FocusRingProperty(String name) {
      super(name);
   }
}
