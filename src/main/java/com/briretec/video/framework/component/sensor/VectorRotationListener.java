/*
 * Turns rotation-vector sensor events into a rotation matrix with
 * SensorManager.getRotationMatrixFromVector, storing it with the event timestamp under this
 * object's lock. RegisterVectorTask and UnregisterVectorTask, created in the constructor, reach
 * the package-private fields directly. They attach the listener at game rate, and detach it while
 * resetting the matrix to identity.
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

class VectorRotationListener implements SensorEventListener, Listener {

    Sensor rotationVectorSensor;
    SensorManager sensorManager;
    boolean registered = false;

    // guarded by this
    float[] rotationMatrix = new float[16];
    long lastTimestamp = 0;

    private ScheduledExecutorService scheduler;
    private TimerTask registerTask;
    private TimerTask unregisterTask;

    public VectorRotationListener(SensorManager sensorManager) {
        registerTask = new RegisterVectorTask(this);
        unregisterTask = new UnregisterVectorTask(this);

        this.sensorManager = sensorManager;
        rotationVectorSensor = com.alibaba.wireless.security.aopsdk.replace.android.hardware.SensorManager
                .getDefaultSensor(this.sensorManager, Sensor.TYPE_ROTATION_VECTOR);
        scheduler = new ScheduledThreadPoolExecutor(1);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            // Because rotationMatrix has 16 elements, the call fills a 4x4 matrix; the timestamp
            // is set in the same locked block so the two stay paired.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            lastTimestamp = event.timestamp;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
