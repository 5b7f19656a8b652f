/*
 * Holds one route restriction conflict. It stores an id, a confirmed flag, a warning interval in
 * metres, a restriction type, limit and actual values, and a position. The constructor checks the
 * id and the interval before storing anything. buildMessage turns the record into a translated
 * message, with numbers added for exceeded dimension limits.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class RestrictionLimit {
   public final String id;
   public final boolean confirmed;
   public final double warningFromM;
   public final double warningUntilM;
   public final String type;
   public final double limit;
   public final double actual;
   public final double latitude;
   public final double longitude;

   /**
    * The blocking argument is stored as confirmed, and the interval arguments as warningFromM and
    * warningUntilM.
    */
   public RestrictionLimit(String id, boolean blocking, double intervalStart, double intervalEnd, String type, double limit, double actual, double latitude, double longitude) {
      if (id != null) {
         int length = id.length();
         int codePoint;

         // The loop only searches for the first non-whitespace code point, which is where the
         // fields get assigned. A null or all-whitespace id falls through to the failure below.
         for (int index = 0; index < length; index += Character.charCount(codePoint)) {
            codePoint = id.codePointAt(index);
            if (!Character.isWhitespace(codePoint)) {
               // A non-finite start, such as NaN, skips the interval check. A finite start must be
               // non-negative, with a finite end that is not before it. For example, 100 to 50
               // fails, while 100 to 100 passes.
               if (Double.isFinite(intervalStart)
                  && (intervalStart < 0.0 || !Double.isFinite(intervalEnd) || intervalEnd < intervalStart)) {
                  NavigationLog.fail("conflict interval");
                  // Because throw null follows, construction never completes on this path even if
                  // fail returns.
                  throw null;
               }

               this.id = id;
               this.confirmed = blocking;
               this.warningFromM = intervalStart;
               this.warningUntilM = intervalEnd;
               this.type = type;
               this.limit = limit;
               this.actual = actual;
               this.latitude = latitude;
               this.longitude = longitude;
               return;
            }
         }
      }

      // the id is missing or blank
      NavigationLog.fail("conflict identity");
      throw null;
   }

   public final String buildMessage(String language) {
      List dimensions = Arrays.asList(new String[]{"length", "width", "height", "weight", "axleLoad", "bogieLoad", "tridemLoad", "bruksklasse"});
      String type = this.type;
      boolean isDimension = dimensions.contains(type);
      // A dimension type maps to "conflict-" plus that type, and "closure" maps to
      // "conflict-closure". Any other type, including null, maps to "conflict-access".
      String message = RouteOptionsFormat.translate("conflict-" + (!isDimension && !"closure".equals(type) ? "access" : type), language);
      if (isDimension) {
         double limit = this.limit;
         if (Double.isFinite(limit)) {
            double actual = this.actual;
            // Numbers are appended only if both values are finite and actual exceeds limit by more
            // than 1e-9. For example, a height with limit 4.0 and actual 4.2 gives ": 4.0 m < 4.2
            // m".
            if (Double.isFinite(actual) && actual > 1.0E-9 + limit) {
               String unit;
               // Length, height and width use metres. Weight, the load types and bruksklasse use
               // tonnes.
               if (!"length".equals(type) && !"height".equals(type) && !"width".equals(type)) {
                  unit = "t";
               } else {
                  unit = "m";
               }

               return message + ": " + limit + " " + unit + " < " + actual + " " + unit;
            }
         }
      }

      return message;
   }
}
