/*
 * Picks one rotation source from the sensors present on the device and keeps it as delegate. The
 * preferred source is the rotation-vector sensor, then the accelerometer and magnetometer
 * together, then the orientation sensor. When none of these is found, it falls back to a fixed
 * identity matrix. It keeps the application context rather than the caller's context.
 */
package com.briretec.video.framework.component.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vmate.falcon2.core.Listener;

public class RotationProvider implements Listener {

    private Context context;
    private SensorManager sensorManager;
    private Listener delegate;

    public RotationProvider(Context context) {
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (hasSensor(Sensor.TYPE_ROTATION_VECTOR)) {
            delegate = new VectorRotationListener(sensorManager);
        } else if (hasSensor(Sensor.TYPE_MAGNETIC_FIELD) && hasSensor(Sensor.TYPE_ACCELEROMETER)) {
            delegate = new AccelMagRotationListener(sensorManager);
        } else if (hasSensor(Sensor.TYPE_ORIENTATION)) {
            delegate = new OrientationRotationListener(sensorManager);
        }

        // After this check delegate is non-null on every path through the constructor.
        if (delegate == null) {
            delegate = new IdentityRotation();
        }
    }

    /**
     * Presence is tested by looking up the default sensor of the type through the same helper the
     * listeners use; a null lookup means the type is absent.
     */
    private boolean hasSensor(int sensorType) {
        Sensor sensor = com.alibaba.wireless.security.aopsdk.replace.android.hardware.SensorManager
                .getDefaultSensor(sensorManager, sensorType);
        if (sensor == null) {
            return false;
        }
        return true;
    }

    /**
     * Fallback source whose 16-element matrix is the 4x4 identity, with ones at indices 0, 5, 10
     * and 15.
     */
    private class IdentityRotation implements Listener {

        private float[] matrix = new float[16];

        private IdentityRotation() {
            //init the matrix to identity
            matrix[0] = 1;
            matrix[1] = 0;
            matrix[2] = 0;
            matrix[3] = 0;
            matrix[4] = 0;
            matrix[5] = 1;
            matrix[6] = 0;
            matrix[7] = 0;
            matrix[8] = 0;
            matrix[9] = 0;
            matrix[10] = 1;
            matrix[11] = 0;
            matrix[12] = 0;
            matrix[13] = 0;
            matrix[14] = 0;
            matrix[15] = 1;
        }
    }

}
