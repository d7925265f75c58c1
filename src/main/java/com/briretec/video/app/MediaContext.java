/*
 * Static access point for media code: the application Context from GlobalConfig, string lookups in
 * a private static map, one stored CameraConfig, and feature switches that each return true.
 */
package com.briretec.video.app;

import android.content.Context;

import com.briretec.video.framework.model.camera.CameraConfig;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;

public class MediaContext {

    private static HashMap<String, String> configMap = new HashMap<>();

    /**
     * Holds a CameraConfig even though its accessors use the word listener. The last setListener
     * call wins.
     */
    private static CameraConfig listener;

    public static Context getContext() {
        return GlobalConfig.getApplication();
    }

    public static String getConfig(String key) {
        return configMap.get(key);
    }

    public static void setListener(CameraConfig listener) {
        MediaContext.listener = listener;
    }

    public static CameraConfig getListener() {
        return listener;
    }

    public static boolean isSelectorEnabled() {
        return true;
    }

    public static boolean isCropEnabled() {
        return true;
    }

    public static boolean isTranscodeEnabled() {
        return true;
    }

    public static boolean isUploadEnabled() {
        return true;
    }
}
