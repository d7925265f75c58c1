/*
 * Task that registers its owner for both the accelerometer and the magnetometer at
 * SENSOR_DELAY_GAME, then sets owner.registered to true.
 */
package com.briretec.video.framework.component.sensor;

import android.hardware.SensorManager;

import java.util.TimerTask;

class RegisterAccelMagTask extends TimerTask {

    final AccelMagRotationListener owner;

    RegisterAccelMagTask(AccelMagRotationListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sensorManager.registerListener(owner, owner.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        owner.sensorManager.registerListener(owner, owner.magnetometer, SensorManager.SENSOR_DELAY_GAME);
        owner.registered = true;
    }

}
