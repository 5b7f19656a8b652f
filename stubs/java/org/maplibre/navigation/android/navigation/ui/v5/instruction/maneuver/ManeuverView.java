// Stand-in for MapLibre Navigation's ManeuverView (an outside library): draws the maneuver arrow
// for a type and modifier, or a roundabout with its exit angle.
package org.maplibre.navigation.android.navigation.ui.v5.instruction.maneuver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ManeuverView extends View {
    public String maneuverType;
    public String maneuverModifier;
    public float roundaboutAngle = 180f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ManeuverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setManeuverTypeAndModifier(String type, String modifier) {
        maneuverType = type;
        maneuverModifier = modifier;
        invalidate();
    }

    /** The angle is kept within 60 to 300 degrees. */
    public void setRoundaboutAngle(float angle) {
        roundaboutAngle = Math.max(60f, Math.min(300f, angle));
        invalidate();
    }

    /** The arrow's turn in degrees, clockwise from straight ahead. */
    float turnDegrees() {
        String modifier = maneuverModifier == null ? "" : maneuverModifier;
        switch (modifier) {
            case "uturn":
                return 180f;
            case "sharp right":
                return 135f;
            case "right":
                return 90f;
            case "slight right":
                return 45f;
            case "slight left":
                return -45f;
            case "left":
                return -90f;
            case "sharp left":
                return -135f;
            default:
                return 0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0 || maneuverType == null) {
            return;
        }
        paint.setStrokeWidth(size / 10f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size * 0.3f;
        Path path = new Path();
        path.moveTo(cx, cy + r);
        path.lineTo(cx, cy);
        if (maneuverType.contains("roundabout") || maneuverType.contains("rotary")) {
            // The ring is entered at the bottom and left after the exit angle, counterclockwise.
            canvas.drawArc(new RectF(cx - r / 2, cy - r, cx + r / 2, cy), 90f, -roundaboutAngle, false, paint);
        } else {
            double angle = Math.toRadians(turnDegrees());
            path.lineTo(cx + (float) (Math.sin(angle) * r), cy - (float) (Math.cos(angle) * r));
        }
        canvas.drawPath(path, paint);
    }
}
