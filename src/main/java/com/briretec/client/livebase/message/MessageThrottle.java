/*
 * Process-wide 10-second gate: isReady reports true once more than 10 s have passed since
 * recordTime, or a single time right after skipNextCheck.
 */
package com.briretec.client.livebase.message;

public class MessageThrottle {

    private static long lastTime = 0;

    private static boolean skipNextCheck = false;

    public static boolean isReady() {
        if (skipNextCheck) {
            skipNextCheck = false;
            return true;
        }
        return System.currentTimeMillis() - lastTime > 10 * 1000;
    }

    public static void skipNextCheck() {
        skipNextCheck = true;
    }

    public static void recordTime() {
        lastTime = System.currentTimeMillis();
    }
}
