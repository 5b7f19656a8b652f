/*
 * Starts and stops rotation-vector updates at UI rate. started guards against registering twice
 * and lets stop skip an unregister that is not needed. Both callbacks ignore every event.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

/** The compass: listens to the rotation-vector sensor; nothing reads the heading. */
public final class SensorHelper implements SensorEventListener {
    public final SensorManager sensorManager;
    public boolean started;

    public SensorHelper(WindowManager windowManager, SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (!started && sensor != null) {
            // started takes registerListener's result, so a failed registration leaves it false
            // and the next start tries again. A device without the sensor never registers.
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
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
