/*
 * Animation evaluator whose mode is fixed at construction. Type 0 interpolates floats with a
 * FloatEvaluator and snaps results below 0.1 to zero. Type 1 interpolates LatLng positions
 * linearly in longitude and latitude.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import org.maplibre.android.geometry.LatLng;

public final class MixedEvaluator implements TypeEvaluator {
    public final byte type;
    public final Object helper;

    public MixedEvaluator(byte flag) {
        this.type = flag;
        switch (flag) {
            case 1:
                // One LatLng is reused as the result of every evaluate call, so each returned
                // position is overwritten by the next frame; a caller that needs to keep it must
                // copy it.
                this.helper = new LatLng();
                return;
            default:
                this.helper = new FloatEvaluator();
                return;
        }
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        switch (this.type) {
            case 0:
                Float start = (Float) startValue;
                Float end = (Float) endValue;
                float value = ((FloatEvaluator) this.helper).evaluate(fraction, start, end);
                // Example: fraction 0.02 between 0 and 1 gives 0.02, which is returned as 0.0;
                // fraction 0.5 returns 0.5 unchanged.
                if (value < 0.1f) {
                    return 0.0f;
                }
                return value;
            default:
                LatLng startLocation = (LatLng) startValue;
                LatLng endLocation = (LatLng) endValue;
                // Writes into the shared helper instead of allocating, so no new object is made
                // per animation frame.
                LatLng location = (LatLng) this.helper;
                double startLongitude = startLocation.getLongitude();
                double longitudeDiff = endLocation.getLongitude() - startLocation.getLongitude();
                // Each component is start + fraction * (end - start). For example, fraction 0.5
                // between 10 and 20 gives 15.
                double wideFraction = fraction;
                location.setLongitude(startLongitude + wideFraction * longitudeDiff);
                double startLatitude = startLocation.getLatitude();
                double latitudeDiff = endLocation.getLatitude() - startLocation.getLatitude();
                location.setLatitude(startLatitude + wideFraction * latitudeDiff);
                return location;
        }
    }
}
