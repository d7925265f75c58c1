/*
 * Task that registers its owner for the orientation sensor at SENSOR_DELAY_GAME, then marks the
 * owner as registered.
 */
package com.briretec.video.framework.component.sensor;

import android.hardware.SensorManager;

import java.util.TimerTask;

class RegisterOrientationTask extends TimerTask {

    final OrientationRotationListener owner;

    RegisterOrientationTask(OrientationRotationListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sensorManager.registerListener(owner, owner.orientationSensor, SensorManager.SENSOR_DELAY_GAME);
        owner.registered = true;
    }
}
