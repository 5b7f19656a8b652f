package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The compass shared by all watches: the rotation vector gives the heading, the magnetic field
 * sensor its accuracy. listenerCount counts the watches using it.
 */
public final class HeadingSensors implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor primarySensor;
    public final Sensor secondarySensor;
    public int listenerCount;
    /** Degrees clockwise from north, NaN until a reading arrives. */
    public volatile float heading = Float.NaN;

    public HeadingSensors(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        primarySensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        secondarySensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            float[] rotation = new float[9];
            float[] orientation = new float[3];
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
            SensorManager.getOrientation(rotation, orientation);
            heading = (float) ((Math.toDegrees(orientation[0]) + 360.0) % 360.0);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
