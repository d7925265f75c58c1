/*
 * Chooses the video service base URL from a static flag, returning the test host while
 * useTestServer is true.
 */
package com.briretec.video.module.config;

public class VideoServer {
    private static boolean useTestServer = true;

    public static String getBaseUrl() {
        if (useTestServer) {
            return "http://video-test.example";
        } else {
            return "https://video.example";
        }
    }
}
