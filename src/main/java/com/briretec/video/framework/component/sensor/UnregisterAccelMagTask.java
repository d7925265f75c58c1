/*
 * Task that unregisters its owner from all of its sensors, then resets lastRotation to the 4x4
 * identity with ones at indices 0, 5, 10 and 15. It also clears lastTimestamp and marks the owner
 * as no longer registered.
 */
package com.briretec.video.framework.component.sensor;

import java.util.TimerTask;

class UnregisterAccelMagTask extends TimerTask {

    final AccelMagRotationListener owner;

    UnregisterAccelMagTask(AccelMagRotationListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sensorManager.unregisterListener(owner);
        // reset the rotation to identity
        owner.lastRotation[0] = 1;
        owner.lastRotation[1] = 0;
        owner.lastRotation[2] = 0;
        owner.lastRotation[3] = 0;
        owner.lastRotation[4] = 0;
        owner.lastRotation[5] = 1;
        owner.lastRotation[6] = 0;
        owner.lastRotation[7] = 0;
        owner.lastRotation[8] = 0;
        owner.lastRotation[9] = 0;
        owner.lastRotation[10] = 1;
        owner.lastRotation[11] = 0;
        owner.lastRotation[12] = 0;
        owner.lastRotation[13] = 0;
        owner.lastRotation[14] = 0;
        owner.lastRotation[15] = 1;
        // A timestamp of 0 matches the field's initial value, so after the reset the owner's state
        // looks as it did before any event arrived.
        owner.lastTimestamp = 0;
        owner.registered = false;
    }
}
