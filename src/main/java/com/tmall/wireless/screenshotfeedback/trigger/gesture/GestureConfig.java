/*
 * Holds process-wide static settings for the multi-finger hold gesture: the pointer count and
 * distance that GestureFrameLayout reads, plus two flags that isActive combines.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import java.util.ArrayList;

public class GestureConfig {
    private static ArrayList<Integer> definedViews = new ArrayList<Integer>();

    private static boolean enabled = false;
    private static int minPointers = 2;
    private static int maxDistance = 600;
    private static boolean suspended = false;

    public static int getMinPointers() {
        return minPointers;
    }

    public static int getMaxDistance() {
        return maxDistance;
    }

    /**
     * True only while enabled and not suspended; suspend and resume change just the second flag
     * and leave enabled as it is.
     */
    public static boolean isActive() {
        return enabled && !suspended;
    }

    public static void suspend() {
        suspended = true;
    }

    public static void resume() {
        suspended = false;
    }
}
