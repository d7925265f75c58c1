/*
 * Task that unregisters its owner, then resets rotationMatrix to the 4x4 identity with ones at
 * indices 0, 5, 10 and 15. It also sets lastTimestamp back to 0 and marks the owner as no longer
 * registered.
 */
package com.briretec.video.framework.component.sensor;

import java.util.TimerTask;

class UnregisterOrientationTask extends TimerTask {

    final OrientationRotationListener owner;

    UnregisterOrientationTask(OrientationRotationListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sensorManager.unregisterListener(owner);
        // reset the rotation to identity
        owner.rotationMatrix[0] = 1;
        owner.rotationMatrix[1] = 0;
        owner.rotationMatrix[2] = 0;
        owner.rotationMatrix[3] = 0;
        owner.rotationMatrix[4] = 0;
        owner.rotationMatrix[5] = 1;
        owner.rotationMatrix[6] = 0;
        owner.rotationMatrix[7] = 0;
        owner.rotationMatrix[8] = 0;
        owner.rotationMatrix[9] = 0;
        owner.rotationMatrix[10] = 1;
        owner.rotationMatrix[11] = 0;
        owner.rotationMatrix[12] = 0;
        owner.rotationMatrix[13] = 0;
        owner.rotationMatrix[14] = 0;
        owner.rotationMatrix[15] = 1;
        // A zero timestamp is the same value the owner holds before its first event, so this
        // returns it to its starting state.
        owner.lastTimestamp = 0;
        owner.registered = false;
    }
}
