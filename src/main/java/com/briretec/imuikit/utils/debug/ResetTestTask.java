/*
 * Runnable posted after a send run passes its last message; it resets the dialog through
 * onTaskFinished.
 */
package com.briretec.imuikit.utils.debug;

class ResetTestTask implements Runnable {
    final StressTestHandlerCallback owner;

    ResetTestTask(StressTestHandlerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.onTaskFinished();
    }
}
