/*
 * Runnable posted by PatientCallLauncher that, when run, calls runPatientAction.
 */
package com.briretec.rtc.test.launch;

final class LaunchPatientActionTask implements Runnable {
    @Override
    public void run() {
        PatientCallLauncher.runPatientAction();
    }
}
