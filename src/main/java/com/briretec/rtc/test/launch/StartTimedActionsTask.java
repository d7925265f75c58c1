/*
 * Runnable posted by launchDoctorCall; running it triggers TestDoctorLauncher.startTimedActions.
 */
package com.briretec.rtc.test.launch;

final class StartTimedActionsTask implements Runnable {
    @Override
    public void run() {
        TestDoctorLauncher.startTimedActions();
    }
}
