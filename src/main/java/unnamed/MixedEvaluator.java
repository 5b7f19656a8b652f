package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import org.maplibre.android.geometry.LatLng;

public final class MixedEvaluator implements TypeEvaluator {
    public final byte type;
    public final Object helper;

    public MixedEvaluator(byte flag) {
        this.type = flag;
        // Flag 1 selects LatLng interpolation. Any other flag gets a FloatEvaluator.
        switch (flag) {
            case 1:
                this.helper = new LatLng();
                return;
            default:
                this.helper = new FloatEvaluator();
                return;
        }
    }

    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Float start = (Float) obj;
                Float end = (Float) obj2;
                float evaluate = ((FloatEvaluator) this.helper).evaluate(f, start, end);
                // Results below 0.1, negatives included, snap to exactly 0.
                if (evaluate < 0.1f) {
                    return 0.0f;
                }
                return evaluate;
            default:
                LatLng startLocation = (LatLng) obj;
                LatLng endLocation = (LatLng) obj2;
                // One helper instance is reused, so the returned LatLng is overwritten by the next
                // evaluate call. Callers must copy it to keep it.
                LatLng location = (LatLng) this.helper;
                double startLongitude = startLocation.getLongitude();
                double longitudeDiff = endLocation.getLongitude() - startLocation.getLongitude();
                // Each component is start + f * (end - start). For example, f = 0.5 between 10 and
                // 20 gives 15.
                double d = f;
                location.setLongitude(startLongitude + d * longitudeDiff);
                double startLatitude = startLocation.getLatitude();
                double latitudeDiff = endLocation.getLatitude() - startLocation.getLatitude();
                location.setLatitude(startLatitude + d * latitudeDiff);
                return location;
        }
    }
}
