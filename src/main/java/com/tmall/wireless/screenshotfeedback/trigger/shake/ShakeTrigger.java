/*
 * Holds the shared shake settings and state that ShakeListener reads on every sensor event: the
 * time window, the acceleration threshold, the shake count, the vibrator and activity used when a
 * shake fires, and the two flags the listener checks first.
 */
package com.tmall.wireless.screenshotfeedback.trigger.shake;

import android.app.Activity;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

public class ShakeTrigger {
     static Vibrator vibrator;
     static Activity activity;
     static boolean enabled;
     private static boolean active;
     static long windowMillis = 3000;
     static int accelerationThreshold = 3000;
     static int shakeCount = 5;

     private static SensorEventListener sensorListener = new ShakeListener();

     static boolean isActive() {
          return active;
     }

     public static void configure(long windowMillis, int accelerationThreshold, int shakeCount) {
          // Rejects the whole call unless all three values pass, so configure(0, 3000, 5) changes
          // nothing, and a shake count of 1 is refused too.
          if (windowMillis > 0 && accelerationThreshold > 0 && shakeCount > 1) {
               ShakeTrigger.windowMillis = windowMillis;
               ShakeTrigger.accelerationThreshold = accelerationThreshold;
               ShakeTrigger.shakeCount = shakeCount;
          }
     }

     /**
      * Sets the flag under which the shake listener ignores sensor events.
      */
     public static void enable() {
          enabled = true;
     }

     /**
      * Clears the flag, so the shake listener handles sensor events again.
      */
     public static void disable() {
          enabled = false;
     }
}
