// Stand-in for the AR object detector SDK (a native detector on the device). There is no detector
// here: starting fails (-1) and detection finds nothing.
package com.taobao.tbarmagic.nativeWrapper;

import java.util.ArrayList;

public class AIRObjectDetector {

    public static int nativeAIRStart(String configPath) {
        return -1;
    }

    public static void nativeAIRStop() {
    }

    public static void nativeDisableDetection() {
    }

    public static void nativeAIRReset() {
    }

    public static void nativeAIRDetect(byte[] frame, int width, int height, long timestamp,
                                       ArrayList<DetectedObject> output) {
    }

    public static int nativeAIRSetDetectObjectPosition(DetectedObject object, byte[] frame, int width, int height) {
        return -1;
    }
}
