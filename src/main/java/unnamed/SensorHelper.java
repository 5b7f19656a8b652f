package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

/** The compass: the device heading from the rotation-vector sensor, corrected for screen rotation. */
public final class SensorHelper implements SensorEventListener {
    public final WindowManager windowManager;
    public final SensorManager sensorManager;
    public float heading;
    public boolean started;

    public SensorHelper(WindowManager windowManager, SensorManager sensorManager) {
        this.windowManager = windowManager;
        this.sensorManager = sensorManager;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (!started && sensor != null) {
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        float degrees = (float) Math.toDegrees(orientation[0]);
        int screen = windowManager.getDefaultDisplay().getRotation();
        float screenDegrees = screen == Surface.ROTATION_90 ? 90f : screen == Surface.ROTATION_180 ? 180f
                : screen == Surface.ROTATION_270 ? 270f : 0f;
        heading = ((degrees + screenDegrees) % 360f + 360f) % 360f;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
