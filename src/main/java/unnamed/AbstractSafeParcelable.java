package unnamed;

import android.os.Parcelable;

/**
 * Base of the parcelables written in the safe-parcel layout (CameraMath writes it,
 * SafeParcelReader reads it).
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
