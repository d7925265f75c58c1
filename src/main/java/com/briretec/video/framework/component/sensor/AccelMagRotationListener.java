/*
 * Derives a device rotation matrix from the accelerometer and the magnetometer. Each sensor event
 * low-pass filters its own sensor's reading into gravity or geomagnetic, then asks SensorManager
 * for a rotation matrix built from both vectors. Only a successful result is copied into
 * lastRotation, together with the event timestamp, under this object's lock. The register and
 * unregister tasks created in the constructor use the package-private fields to attach this
 * listener at game rate, and to detach it while resetting lastRotation to identity.
 */
package com.briretec.video.framework.component.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vmate.falcon2.core.Listener;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Rotation from accelerometer and magnetic field sensors.
 */
class AccelMagRotationListener implements SensorEventListener, Listener {

    /**
     * These fields are package-private so the register and unregister tasks can read and write
     * them directly.
     */
    Sensor accelerometer;
    Sensor magnetometer;
    SensorManager sensorManager;
    boolean registered = false;

    // low-pass filtered accelerometer values (factor 0.97)
    private float[] gravity = new float[3];
    // low-pass filtered magnetic field values (factor 0.97)
    private float[] geomagnetic = new float[3];
    /**
     * The 16-element size makes getRotationMatrix fill 4x4 matrices rather than 3x3 ones.
     */
    private float[] rotationMatrix = new float[16];
    private float[] inclinationMatrix = new float[16];
    // last valid rotation matrix, guarded by this
    float[] lastRotation = new float[16];
    long lastTimestamp = 0;

    private ScheduledExecutorService scheduler;
    private TimerTask registerTask;
    private TimerTask unregisterTask;

    public AccelMagRotationListener(SensorManager sensorManager) {
        registerTask = new RegisterAccelMagTask(this);
        unregisterTask = new UnregisterAccelMagTask(this);

        this.sensorManager = sensorManager;
        accelerometer = com.alibaba.wireless.security.aopsdk.replace.android.hardware.SensorManager
                .getDefaultSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);
        magnetometer = com.alibaba.wireless.security.aopsdk.replace.android.hardware.SensorManager
                .getDefaultSensor(sensorManager, Sensor.TYPE_MAGNETIC_FIELD);
        // A one-thread executor, so any tasks submitted to it run one after another.
        scheduler = new ScheduledThreadPoolExecutor(1);
    }

    /**
     * TYPE_ACCELEROMETER vs TYPE_MAGNETIC_FIELD
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Exponential smoothing: new = 0.97 * old + 0.03 * sample. Starting from 0, a steady
            // reading of 9.81 gives 0.294 after one event and 9.81 * (1 - 0.97^n) after n events.
            gravity[0] = gravity[0] * 0.97f + event.values[0] * (1.0f - 0.97f);
            gravity[1] = gravity[1] * 0.97f + event.values[1] * (1.0f - 0.97f);
            gravity[2] = gravity[2] * 0.97f + event.values[2] * (1.0f - 0.97f);
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic[0] = geomagnetic[0] * 0.97f + event.values[0] * (1.0f - 0.97f);
            geomagnetic[1] = geomagnetic[1] * 0.97f + event.values[1] * (1.0f - 0.97f);
            geomagnetic[2] = geomagnetic[2] * 0.97f + event.values[2] * (1.0f - 0.97f);
        }

        // This runs on every event of either type. When getRotationMatrix returns false,
        // lastRotation and lastTimestamp keep their previous values.
        if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic)) {
            synchronized (this) {
                // Copying the finished matrix and the timestamp inside one locked block keeps them
                // paired for any code that reads them under the same lock.
                System.arraycopy(rotationMatrix, 0, lastRotation, 0, 16);
                lastTimestamp = event.timestamp;
            }
        }

    }

    /**
     * Accuracy changes are ignored; filtering continues on every value received.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
