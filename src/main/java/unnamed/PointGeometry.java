/*
 * Immutable point geometry holding a position and an optional bounding box, with value-based
 * equality and hashing.
 */
package unnamed;

import java.util.Arrays;

@SerializableWith(with = PointSerializerHolder.class)
public final class PointGeometry implements GeometryWrapper {
   public final PointCoordinates coordinates;
   public final GeoBounds bbox;
   public static final PointCompanion Companion = new PointCompanion();

   @Override
   public final GeoBounds getBbox() {
      return this.bbox;
   }

   public final double getLatitude() {
      PointCoordinates position = this.coordinates;
      return position.values[1]; // <-- latitude is index 1
   }

   public final double getLongitude() {
      PointCoordinates position = this.coordinates;
      return position.values[0]; // <-- longitude is index 0
   }

   /**
    * Builds the coordinates from longitude first, then latitude and an optional altitude, with no
    * bounding box.
    */
   public PointGeometry(double longitude, double latitude, Double altitude) {
      this(new PointCoordinates(longitude, latitude, altitude), null);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PointGeometry)) {
         return false;
      } else {
         PointGeometry o = (PointGeometry)other;
         // Equality needs both the coordinates and the bbox to match under
         // GlobalRouteHolder.areEqual.
         if(!GlobalRouteHolder.areEqual(this.coordinates, o.coordinates)) {
            return false;
         } else if(!GlobalRouteHolder.areEqual(this.bbox, o.bbox)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash combines the contents of the coordinate array and, when present, the bbox array;
      // a missing bbox adds 0.
      int result = Arrays.hashCode(this.coordinates.values);
      GeoBounds box = this.bbox;
      result = result * 31 + (box != null ? Arrays.hashCode(box.values) : 0);
      return result;
   }

   @Override
   public final String toString() {
      return "Point(coordinates=" + this.coordinates + ", bbox=" + this.bbox + ")";
   }

   public PointGeometry(PointCoordinates coordinates, GeoBounds bbox) {
      this.coordinates = coordinates;
      this.bbox = bbox;
   }
}
