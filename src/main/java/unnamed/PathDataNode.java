/*
 * Holds one path command letter with its float parameters, plus an elliptical arc routine that
 * draws onto an android Path. addArcToPath moves the arc into a space where the ellipse is a unit
 * circle and finds the circle's centre there. It then maps the centre back and emits cubic curves,
 * each covering at most an eighth of a turn.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathDataNode {
  public final float[] params;
  public char type;

  public PathDataNode(char type, float[] params) {
    this.type = type;
    this.params = params;
  }

  // Approximates an elliptical arc from (x0, y0) to (x1, y1) with cubic Bezier segments.
  public static void addArcToPath(Path path, float x0, float y0, float x1, float y1, float a, float b, float theta, boolean isMoreThanHalf, boolean isPositiveArc) {
    double thetaRadians = Math.toRadians(theta);
    double cosTheta = Math.cos(thetaRadians);
    double sinTheta = Math.sin(thetaRadians);
    double startX = x0;
    double startY = y0;
    double radiusX = a;
    // Both endpoints are rotated by minus theta and divided by the radii, which turns the ellipse
    // into a unit circle.
    double x0p = (startY * sinTheta + startX * cosTheta) / radiusX;
    double radiusY = b;
    double y0p = (startY * cosTheta + -x0 * sinTheta) / radiusY;
    double endY = y1;
    double x1p = (endY * sinTheta + x1 * cosTheta) / radiusX;
    double y1p = (endY * cosTheta + -x1 * sinTheta) / radiusY;
    double dx = x0p - x1p;
    double dy = y0p - y1p;
    double midX = (x0p + x1p) / 2.0d;
    double midY = (y0p + y1p) / 2.0d;
    double distanceSquared = dy * dy + dx * dx;
    // Coincident endpoints define no arc, so nothing is drawn.
    if (distanceSquared == 0.0d) {
      Log.w("PathParser", " Points are coincident");
      return;
    }
    // A unit circle through two points distance d apart has its centre sqrt(1 - d²/4) from the
    // midpoint. root times d equals that distance. A negative value means d exceeds 2, so the
    // radii are too small.
    double discriminant = 1.0d / distanceSquared - 0.25d;
    if (discriminant < 0.0d) {
      Log.w("PathParser", "Points are too far apart " + distanceSquared);
      // The radii are scaled to just over half the gap, so the retry sees d slightly below 2. For
      // example, distanceSquared 9 gives d 3 and adjust about 1.500008.
      float adjust = (float) (Math.sqrt(distanceSquared) / 1.99999d);
      addArcToPath(path, x0, y0, x1, y1, a * adjust, adjust * b, theta, isMoreThanHalf, isPositiveArc);
      return;
    }
    double root = Math.sqrt(discriminant);
    double scaledDx = root * dx;
    double scaledDy = root * dy;
    double centerXp;
    double centerYp;
    // The two flags choose between the two candidate centres on either side of the chord.
    if (isMoreThanHalf == isPositiveArc) {
      centerXp = midX - scaledDy;
      centerYp = midY + scaledDx;
    } else {
      centerXp = midX + scaledDy;
      centerYp = midY - scaledDx;
    }
    double startAngle = Math.atan2(y0p - centerYp, x0p - centerXp);
    double sweep = Math.atan2(y1p - centerYp, x1p - centerXp) - startAngle;
    // The sweep is forced to the sign isPositiveArc asks for. For example, -π/2 with a positive
    // arc becomes 3π/2.
    if (isPositiveArc != sweep >= 0.0d) {
      if (sweep > 0.0d) {
        sweep -= 6.283185307179586d;
      } else {
        sweep += 6.283185307179586d;
      }
    }
    // The centre is mapped back to path space by scaling by the radii and rotating by theta.
    double scaledCenterX = centerXp * radiusX;
    double scaledCenterY = centerYp * radiusY;
    double centerX = scaledCenterX * cosTheta - scaledCenterY * sinTheta;
    double centerY = scaledCenterY * cosTheta + scaledCenterX * sinTheta;
    // The segment count makes each piece span at most π/4. A sweep of 3π/2 gives 6 segments.
    int segments = (int) Math.ceil(Math.abs(sweep * 4.0d / Math.PI));
    double cos = Math.cos(thetaRadians);
    double sin = Math.sin(thetaRadians);
    double cosStart = Math.cos(startAngle);
    double sinStart = Math.sin(startAngle);
    double negRadiusX = -radiusX;
    double negRadiusXCos = negRadiusX * cos;
    double radiusYSin = radiusY * sin;
    // This is the tangent of the ellipse with respect to angle at the start point, and it sets the
    // first control point.
    double derivativeX = negRadiusXCos * sinStart - radiusYSin * cosStart;
    double negRadiusXSin = negRadiusX * sin;
    double radiusYCos = radiusY * cos;
    double step = sweep / segments;
    double derivativeY = cosStart * radiusYCos + sinStart * negRadiusXSin;
    int i = 0;
    while (i < segments) {
      double endAngle = startAngle + step;
      double sinEnd = Math.sin(endAngle);
      double cosEnd = Math.cos(endAngle);
      double endX = radiusX * cos * cosEnd + centerX - radiusYSin * sinEnd;
      double endPointY = radiusYCos * sinEnd + (radiusX * sin * cosEnd + centerY);
      double endDerivativeX = negRadiusXCos * sinEnd - radiusYSin * cosEnd;
      double endDerivativeY = cosEnd * radiusYCos + sinEnd * negRadiusXSin;
      double delta = endAngle - startAngle;
      double tan = Math.tan(delta / 2.0d);
      double sinDelta = Math.sin(delta);
      // The tangents are scaled so both control points sit along the curve's tangents at each end
      // of the segment.
      double alpha = (Math.sqrt(tan * 3.0d * tan + 4.0d) - 1.0d) * sinDelta / 3.0d;
      path.rLineTo(0.0f, 0.0f);
      path.cubicTo((float) (derivativeX * alpha + startX), (float) (derivativeY * alpha + startY), (float) (endX - alpha * endDerivativeX), (float) (endPointY - alpha * endDerivativeY), (float) endX, (float) endPointY);
      i++;
      // Each segment's end point and tangent become the next segment's start, so the curves join
      // without gaps.
      startY = endPointY;
      startAngle = endAngle;
      derivativeY = endDerivativeY;
      startX = endX;
      derivativeX = endDerivativeX;
    }
  }

  public PathDataNode(PathDataNode other) {
    this.type = other.type;
    float[] source = other.params;
    this.params = CameraMath.copyOf(source, source.length);
  }
}
