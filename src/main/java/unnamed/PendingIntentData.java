/*
 * Carries a session id, two binders, a PendingIntent and a tag through a Parcel; the CREATOR is a
 * ParcelableCreator built with type code 20. writeToParcel opens an object header, writes each
 * field under its own field id, and closes the header at the position the opening call returned.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PendingIntentData> CREATOR = new ParcelableCreator((byte) 20);
    public final int sessionId;
    public final IBinder callbackBinder;
    public final IBinder serviceBinder;
    public final PendingIntent pendingIntent;
    public final String tag;

    public PendingIntentData(int sessionId, IBinder callbackBinder, IBinder serviceBinder, PendingIntent pendingIntent, String tag) {
        this.sessionId = sessionId;
        this.callbackBinder = callbackBinder;
        this.serviceBinder = serviceBinder;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = CameraMath.beginObjectHeader(dest, 20293);
        // Field 1 gets an explicit header call followed by the raw int, while the later fields use
        // helpers that take the field id directly.
        CameraMath.writeHeader(dest, 1, 4);
        dest.writeInt(this.sessionId);
        CameraMath.writeBinder(dest, 2, this.callbackBinder);
        CameraMath.writeBinder(dest, 3, this.serviceBinder);
        CameraMath.writeParcelable(dest, 4, this.pendingIntent, flags);
        // Field ids go from 4 to 6; the reading side must use the same ids for each field.
        CameraMath.writeString(dest, 6, this.tag);
        // Takes the start position returned by beginObjectHeader above, so the two calls must stay
        // paired.
        CameraMath.finishObjectHeader(dest, headerStart);
    }
}
