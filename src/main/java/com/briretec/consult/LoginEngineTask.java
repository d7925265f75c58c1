/*
 * Delayed task posted by reconnect that re-initializes the three engine types for a saved user id,
 * in a fixed order, with null as the third argument each time.
 */
package com.briretec.consult;

import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMUserId;

class LoginEngineTask implements Runnable {
    final ConsultIMManager manager;
    final AHIMUserId userId;

    LoginEngineTask(final ConsultIMManager manager, final AHIMUserId userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void run() {
        AHIMEngine.initialize(AHIMEngine.EngineType.AHIMEngineTypeDingTalk, this.userId, null);
        AHIMEngine.initialize(AHIMEngine.EngineType.AHIMEngineTypeHIM, this.userId, null);
        AHIMEngine.initialize(AHIMEngine.EngineType.AHIMEngineTypeDuoCai, this.userId, null);
    }
}
