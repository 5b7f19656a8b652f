package unnamed;

import android.view.View;

/**
 * Maps the property code to one View property: 0 alpha, 1 scaleX, 2 scaleY, 3 rotation, 4
 * rotationX, and any other value rotationY.
 */
public final class ViewPropertyAdapter extends GlobalRouteHolder {
    public final byte property;

    public ViewPropertyAdapter(byte b) {
        super((byte) 10);
        this.property = b;
    }

    /**
     * The target must really be a View at runtime, or the cast throws ClassCastException.
     */
    @Override // unnamed.GlobalRouteHolder
    public final void setValue(StatefulDrawableBase StatefulDrawableBase, float f) {
        switch (this.property) {
            case 0:
                ((View) (Object) StatefulDrawableBase).setAlpha(f);
                return;
            case 1:
                ((View) (Object) StatefulDrawableBase).setScaleX(f);
                return;
            case 2:
                ((View) (Object) StatefulDrawableBase).setScaleY(f);
                return;
            case 3:
                ((View) (Object) StatefulDrawableBase).setRotation(f);
                return;
            case 4:
                ((View) (Object) StatefulDrawableBase).setRotationX(f);
                return;
            default:
                ((View) (Object) StatefulDrawableBase).setRotationY(f);
                return;
        }
    }

    @Override // unnamed.GlobalRouteHolder
    public final float getValue(StatefulDrawableBase StatefulDrawableBase) {
        switch (this.property) {
            case 0:
                return ((View) (Object) StatefulDrawableBase).getAlpha();
            case 1:
                return ((View) (Object) StatefulDrawableBase).getScaleX();
            case 2:
                return ((View) (Object) StatefulDrawableBase).getScaleY();
            case 3:
                return ((View) (Object) StatefulDrawableBase).getRotation();
            case 4:
                return ((View) (Object) StatefulDrawableBase).getRotationX();
            default:
                return ((View) (Object) StatefulDrawableBase).getRotationY();
        }
    }
}
