/*
 * Serializable response holding a result code, a route list and an optional message, waypoints and
 * uuid, with equality based on values. The constructor takes a bit mask of the fields the decoder
 * saw. Bits 1 and 2 (code and routes) are required, and bits 4, 8 and 16 decide whether message,
 * waypoints and uuid keep the value passed in or become null. The static child serializer array
 * follows the five fields in order and has entries only at the positions of the two lists.
 */
package unnamed;

import java.util.List;

@SerializableModel
public final class DirectionsResponse {
    public final String code;
    public final List routes;
    public final String message;
    public final List waypoints;
    public final String uuid;
    public static final LazyValue[] childSerializers;
    public static final DirectionsCompanion Companion;

    @Override
    public String toString() {
        return "DirectionsResponse(code=" + this.code + ", routes=" + this.routes + ", message=" + this.message + ", waypoints=" + this.waypoints + ", uuid=" + this.uuid + ")";
    }

    @Override
    public int hashCode() {
        // code and routes are hashed directly, so both must be non-null; each optional field
        // counts as 0 when null, and the parts are combined by multiplying by 31.
        int result = this.code.hashCode();
        result = result * 31 + this.routes.hashCode();
        result = result * 31 + (this.message == null ? 0 : this.message.hashCode());
        result = result * 31 + (this.waypoints == null ? 0 : this.waypoints.hashCode());
        return result * 31 + (this.uuid == null ? 0 : this.uuid.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DirectionsResponse) {
                DirectionsResponse other = (DirectionsResponse) o;
                if (GlobalRouteHolder.areEqual(this.code, other.code) && GlobalRouteHolder.areEqual(this.routes, other.routes) && GlobalRouteHolder.areEqual(this.message, other.message) && GlobalRouteHolder.areEqual(this.waypoints, other.waypoints) && GlobalRouteHolder.areEqual(this.uuid, other.uuid)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public DirectionsResponse(int seenFields, String code, List routes, String message, List waypoints, String uuid) {
        // code and routes are required
        if (3 != (seenFields & 3)) {
            PackageHelper.throwMissingFields(seenFields, 3, DirectionsResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.code = code;
        this.routes = routes;
        // An absent optional field is stored as null even when a non-null argument was passed for
        // it.
        if ((seenFields & 4) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
        if ((seenFields & 8) == 0) {
            this.waypoints = null;
        } else {
            this.waypoints = waypoints;
        }
        if ((seenFields & 0x10) == 0) {
            this.uuid = null;
            return;
        }
        this.uuid = uuid;
    }

    static {
        // Positions follow the field order code, routes, message, waypoints, uuid, and only the
        // two list fields get a serializer, each from its own factory.
        childSerializers = new LazyValue[]{null, NavHelper.createSink(new SerializerFactory((byte) 11)), null, NavHelper.createSink(new SerializerFactory((byte) 12)), null};
        Companion = new DirectionsCompanion();
    }
}
