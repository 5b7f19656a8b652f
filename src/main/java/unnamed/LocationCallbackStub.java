/*
 * Receives location results over Binder and completes a TaskSource with them. The constructor
 * picks the interface descriptor by type: 1 takes the status-callback descriptor, and every other
 * value takes the settings-callbacks one. onTransact accepts only transaction code 1. Type 0
 * unparcels a StatusResult and completes with its status and a TaggedAction, while every other
 * type unparcels a Status followed by a Location.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class LocationCallbackStub extends BinderStub {

    public final byte type;
    public final TaskSource callback;

    public LocationCallbackStub(TaskSource callback, byte type) {
        super(
                type == 1
                        ? "com.google.android.gms.location.internal.ILocationStatusCallback"
                        : "com.google.android.gms.location.internal.ISettingsCallbacks",
                (byte) 2
        );

        this.type = type;
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(Parcel data, int code) {
        switch (this.type) {
            case 0: {
                // Returning false tells the caller that this transaction code was not handled.
                if (code != 1) {
                    return false;
                }

                StatusResult result = (StatusResult) SafeParcelReader.readParcelable(data, StatusResult.CREATOR);
                SafeParcelReader.finishReading(data);

                TaggedAction action = new TaggedAction((byte) 25);

                PackageHelper.setResultOrError(
                        result.status,
                        action,
                        callback
                );
                return true;
            }
            default: {
                if (code != 1) {
                    return false;
                }

                Status status = (Status) SafeParcelReader.readParcelable(data, Status.CREATOR);
                // Fields must be read in the order they were written: Status first, then Location.
                Location location = (Location) SafeParcelReader.readParcelable(data, Location.CREATOR);

                SafeParcelReader.finishReading(data);

                PackageHelper.setResultOrError(
                        status,
                        location,
                        callback
                );
                return true;
            }
        }
    }
}
