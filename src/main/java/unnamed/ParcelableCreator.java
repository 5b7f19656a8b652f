/*
 * Rebuilds a parcelled object of one fixed type per creator instance. createFromParcel reads kind
 * 19 as a plain field sequence and returns at once. Every other kind first gets the end position
 * of its object from SafeParcelReader.validateObjectHeader, then loops over field headers until
 * that position, storing known ids in locals and skipping the rest, checks the position with
 * ensureAtEnd and only then builds the object from the locals. newArray uses the same kind-to-type
 * mapping, so a creator's arrays match the objects it creates.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

/**
 * Creator of the safe-parcel types; kind selects the type: 5 SegmentParcel, 20 PendingIntentData,
 * 23 TreeNode, 27 StatusResult. Each reads back the fields its type's writeToParcel writes, in any
 * order, and skips ids it does not know. Kind 19 reads NavOptions, a plain parcel in field order.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Fixed at construction, so one instance only ever produces one type and each type needs its
     * own instance.
     */
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Tested before validateObjectHeader runs, since that call reads from the parcel and this
        // plain layout starts straight with priority.
        if (kind == 19) {
            // The order NavOptions.writeToParcel writes; each boolean is a byte, 1 or 0.
            NavOptions options = new NavOptions();
            options.priority = parcel.readInt();
            options.waypointIds = parcel.createIntArray();
            options.avoidHighways = parcel.readByte() != 0;
            options.speedLimit = parcel.readInt();
            options.avoidFerries = parcel.readByte() != 0;
            options.useMetric = parcel.readByte() != 0;
            options.voiceEnabled = parcel.readByte() != 0;
            return options;
        }
        // Absolute parcel position where this object's fields stop; each field loop below runs
        // while dataPosition is before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        switch (kind) {
            case 5: {
                // These defaults remain in the built object for every field id the parcel does not
                // carry.
                int startIndex = 0, endIndex = 0, type = 0, flags = 0, count = 0;
                long startTime = 0L, endTime = 0L;
                String name = null, description = null;
                while (parcel.dataPosition() < end) {
                    // The field id is in the low 16 bits; each helper gets the whole header so it
                    // can tell how far the field extends.
                    int header = parcel.readInt();
                    switch (header & 0xffff) {
                        case 1: startIndex = SafeParcelReader.readInt(parcel, header); break;
                        case 2: endIndex = SafeParcelReader.readInt(parcel, header); break;
                        case 3: type = SafeParcelReader.readInt(parcel, header); break;
                        case 4: startTime = SafeParcelReader.readLong(parcel, header); break;
                        case 5: endTime = SafeParcelReader.readLong(parcel, header); break;
                        case 6: name = SafeParcelReader.createString(parcel, header); break;
                        case 7: description = SafeParcelReader.createString(parcel, header); break;
                        case 8: flags = SafeParcelReader.readInt(parcel, header); break;
                        case 9: count = SafeParcelReader.readInt(parcel, header); break;
                        // Skipping unknown ids lets a parcel with extra fields still be read, as
                        // long as each field is well formed.
                        default: SafeParcelReader.skipField(parcel, header);
                    }
                }
                // Verifies the loop ended exactly at end before the object is built from the
                // fields read.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SegmentParcel(startIndex, endIndex, type, startTime, endTime, name, description, flags, count);
            }
            case 20: {
                int sessionId = 0;
                IBinder callbackBinder = null, serviceBinder = null;
                PendingIntent pendingIntent = null;
                String tag = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (header & 0xffff) {
                        case 1: sessionId = SafeParcelReader.readInt(parcel, header); break;
                        case 2: callbackBinder = SafeParcelReader.readBinder(parcel, header); break;
                        case 3: serviceBinder = SafeParcelReader.readBinder(parcel, header); break;
                        case 4: pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR); break;
                        case 6: tag = SafeParcelReader.createString(parcel, header); break;
                        // Id 5 has no case here, so it is passed over like any unknown id.
                        default: SafeParcelReader.skipField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new PendingIntentData(sessionId, callbackBinder, serviceBinder, pendingIntent, tag);
            }
            case 23: {
                int id = 0;
                String name = null, title = null, key = null;
                TreeNode parent = null;
                // Stays null, not an empty list, when field 8 is absent.
                ArrayList children = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (header & 0xffff) {
                        case 1: id = SafeParcelReader.readInt(parcel, header); break;
                        case 3: name = SafeParcelReader.createString(parcel, header); break;
                        case 4: title = SafeParcelReader.createString(parcel, header); break;
                        case 6: key = SafeParcelReader.createString(parcel, header); break;
                        case 7: parent = (TreeNode) SafeParcelReader.createParcelable(parcel, header, TreeNode.CREATOR); break;
                        case 8: children = SafeParcelReader.createTypedList(parcel, header, TreeNode.CREATOR); break;
                        default: SafeParcelReader.skipField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes children before parent, the reverse of their field ids.
                return new TreeNode(id, name, title, key, children, parent);
            }
            // Reached by every kind except 5, 20 and 23 (19 has already returned), so any other
            // kind is read as a StatusResult.
            default: {
                // 27: StatusResult
                Status status = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((header & 0xffff) == 1) {
                        // A parcel without field 1 yields a StatusResult whose status is null.
                        status = (Status) SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    } else {
                        SafeParcelReader.skipField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new StatusResult(status);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Mirrors createFromParcel: the same kinds map to the same types, and every other kind
        // falls to StatusResult.
        switch (kind) {
            case 5:
                return new SegmentParcel[size];
            case 20:
                return new PendingIntentData[size];
            case 23:
                return new TreeNode[size];
            case 19:
                return new NavOptions[size];
            default:
                return new StatusResult[size];
        }
    }
}
