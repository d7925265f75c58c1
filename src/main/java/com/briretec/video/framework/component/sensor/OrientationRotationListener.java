/*
 * Builds a rotation matrix from the orientation sensor, whose event values are three angles. Each
 * event composes rotations about x, y and z into a 4x4 Matrix4f and copies it into rotationMatrix,
 * setting lastTimestamp in the same locked block. RegisterOrientationTask and
 * UnregisterOrientationTask, created in the constructor, reach the package-private fields
 * directly. They attach the listener at game rate, and detach it while resetting the matrix to
 * identity.
 */
package com.briretec.video.framework.component.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.renderscript.Matrix4f;

import com.vmate.falcon2.core.Listener;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

class OrientationRotationListener implements SensorEventListener, Listener {

    Sensor orientationSensor;
    SensorManager sensorManager;
    boolean registered = false;

    // guarded by this
    float[] rotationMatrix = new float[16];
    /**
     * Zero until the first event, and again after the unregister task runs.
     */
    long lastTimestamp = 0;

    private ScheduledExecutorService scheduler;
    private TimerTask registerTask;
    private TimerTask unregisterTask;

    public OrientationRotationListener(SensorManager sensorManager) {
        registerTask = new RegisterOrientationTask(this);
        unregisterTask = new UnregisterOrientationTask(this);

        this.sensorManager = sensorManager;
        orientationSensor = com.alibaba.wireless.security.aopsdk.replace.android.hardware.SensorManager
                .getDefaultSensor(this.sensorManager, Sensor.TYPE_ORIENTATION);
        scheduler = new ScheduledThreadPoolExecutor(1);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            // Matrix and timestamp are written together under the lock, so any reader holding the
            // same lock sees a matching pair.
            computeRotationMatrix(event.values, rotationMatrix);
            lastTimestamp = event.timestamp;
        }
    }

    private void computeRotationMatrix(float[] rotationVector, float[] rotationMatrix) {
        Matrix4f rotationxMatrix = new Matrix4f();
        Matrix4f rotationyMatrix = new Matrix4f();
        Matrix4f rotationzMatrix = new Matrix4f();

        // values[1] rotates about x, values[2] about y and values[0] about z. Matrix4f.rotate
        // takes its angle in degrees.
        rotationxMatrix.rotate(rotationVector[1], 1, 0, 0);
        rotationyMatrix.rotate(rotationVector[2], 0, 1, 0);
        rotationzMatrix.rotate(rotationVector[0], 0, 0, 1);

        // Matrix4f.multiply right-multiplies in place, so the result is Rx * Ry * Rz.
        rotationxMatrix.multiply(rotationyMatrix);
        rotationxMatrix.multiply(rotationzMatrix);
        // Copies the 16 entries into the caller's array, which here is the lock-guarded field.
        System.arraycopy(rotationxMatrix.getArray(), 0, rotationMatrix, 0, 16);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
