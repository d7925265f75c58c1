// Stand-in for the security SDK's call-site replacement of SensorManager calls: hands each call
// to the platform SensorManager.
package com.alibaba.wireless.security.aopsdk.replace.android.hardware;

import android.hardware.Sensor;

public class SensorManager {

    public static Sensor getDefaultSensor(android.hardware.SensorManager sensorManager, int type) {
        return sensorManager.getDefaultSensor(type);
    }
}
