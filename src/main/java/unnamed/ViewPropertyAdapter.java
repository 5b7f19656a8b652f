/*
 * Reads and writes one View property chosen by a byte code: 0 is alpha, 1 scaleX, 2 scaleY, 3
 * rotation and 4 rotationX. Any other value selects rotationY. getValue uses the same mapping as
 * setValue. Each target is cast to View, so a target that is not a View fails with
 * ClassCastException.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyAdapter extends GlobalRouteHolder {
    public final byte property;

    public ViewPropertyAdapter(byte property) {
        // Passes the fixed code 10 to the parent; property is kept as a separate field.
        super((byte) 10);
        this.property = property;
    }

    @Override // unnamed.GlobalRouteHolder
    public final void setValue(StatefulDrawableBase target, float value) {
        switch (this.property) {
            case 0:
                ((View) (Object) target).setAlpha(value);
                return;
            case 1:
                ((View) (Object) target).setScaleX(value);
                return;
            case 2:
                ((View) (Object) target).setScaleY(value);
                return;
            case 3:
                ((View) (Object) target).setRotation(value);
                return;
            case 4:
                ((View) (Object) target).setRotationX(value);
                return;
            // Any code above 4, and any negative code, falls through to rotationY.
            default:
                ((View) (Object) target).setRotationY(value);
                return;
        }
    }

    @Override // unnamed.GlobalRouteHolder
    public final float getValue(StatefulDrawableBase target) {
        switch (this.property) {
            case 0:
                return ((View) (Object) target).getAlpha();
            case 1:
                return ((View) (Object) target).getScaleX();
            case 2:
                return ((View) (Object) target).getScaleY();
            case 3:
                return ((View) (Object) target).getRotation();
            case 4:
                return ((View) (Object) target).getRotationX();
            default:
                return ((View) (Object) target).getRotationY();
        }
    }
}
