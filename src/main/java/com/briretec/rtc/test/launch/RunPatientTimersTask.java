/*
 * Runnable that PatientCallLauncher posts after a second-call launch; running it calls
 * runPatientTimers.
 */
package com.briretec.rtc.test.launch;

final class RunPatientTimersTask implements Runnable {
    @Override
    public void run() {
        PatientCallLauncher.runPatientTimers();
    }
}
