package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

import org.maplibre.android.style.sources.GeoJsonSource;

/** Location-component makers by kind: 24 a GeoJSON source for an id, 28 an animator set. */
public final class Mapper {
    /** The shared animator-set maker (kind 28), made on first use. */
    public static Mapper instance;

    public final byte kind;

    public Mapper(byte kind) {
        this.kind = kind;
    }

    /** Kind 24: a String id gives an empty GeoJsonSource; kind 28: a list of animators plays together. */
    public Object map(Object input) {
        switch (kind) {
            case 24: {
                GeoJsonSource source = new GeoJsonSource();
                source.initialize((String) input, null);
                return source;
            }
            default: {
                AnimatorSet set = new AnimatorSet();
                set.playTogether((List<Animator>) input);
                return set;
            }
        }
    }
}
