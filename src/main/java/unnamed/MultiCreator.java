package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel creators by kind; 19 makes NavOptions, reading the fields in writeToParcel's order. */
public final class MultiCreator implements Parcelable.Creator {
    public final byte kind;

    public MultiCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            default: {
                NavOptions options = new NavOptions();
                options.priority = source.readInt();
                options.waypointIds = source.createIntArray();
                options.avoidHighways = source.readByte() == 1;
                options.speedLimit = source.readInt();
                options.avoidFerries = source.readByte() == 1;
                options.useMetric = source.readByte() == 1;
                options.voiceEnabled = source.readByte() == 1;
                return options;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            default:
                return new NavOptions[size];
        }
    }
}
