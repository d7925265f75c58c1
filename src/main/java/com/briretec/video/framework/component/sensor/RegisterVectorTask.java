/*
 * Task that registers its owner for the rotation-vector sensor at SENSOR_DELAY_GAME, then marks
 * the owner as registered.
 */
package com.briretec.video.framework.component.sensor;

import android.hardware.SensorManager;

import java.util.TimerTask;

class RegisterVectorTask extends TimerTask {

    final VectorRotationListener owner;

    RegisterVectorTask(VectorRotationListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sensorManager.registerListener(owner, owner.rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME);
        owner.registered = true;
    }
}
