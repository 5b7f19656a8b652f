/*
 * Serializes the "MultiPolygon" geometry type. Its coordinates are three nested levels of lists
 * around point coordinates. createWrapper wraps the decoded list with its bounds in a
 * MultiPolygonGeometry, and unwrap returns that same list for encoding.
 */
package unnamed;

import java.util.List;

public final class MultiPolygonSerializer extends GeometrySerializer {
   /**
    * The single shared instance; the three ListOfSerializer layers set how deep the coordinate
    * lists nest.
    */
   public static final MultiPolygonSerializer multiPolygon = new MultiPolygonSerializer(
      new ListOfSerializer(
         new ListOfSerializer(new ListOfSerializer(PointCoordinates.Companion.serializer()))
      ),
      "MultiPolygon"
   );

   @Override
   public final GeometryWrapper createWrapper(Object value, GeoBounds meta) {
      List coordinates = (List)value;
      return new MultiPolygonGeometry(coordinates, meta);
   }

   @Override
   public final Object unwrap(GeometryWrapper geometry) {
      return ((MultiPolygonGeometry)geometry).coordinates;
   }

   public MultiPolygonSerializer(ValueSerializer serializer, String name) {
      super(serializer, name);
   }
}
