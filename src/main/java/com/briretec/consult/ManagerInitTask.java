/*
 * Registers the manager's push receiver on the main thread, using the application context.
 */
package com.briretec.consult;

class ManagerInitTask implements Runnable {
    final ConsultIMManager manager;

    ManagerInitTask(final ConsultIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.registerPushReceiver(null);
    }
}
