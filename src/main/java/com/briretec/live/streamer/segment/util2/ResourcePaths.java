/*
 * Builds absolute paths for on-device resources under one base directory. In debuggable builds
 * that is the app's external files directory, otherwise its internal files directory.
 */
package com.briretec.live.streamer.segment.util2;

import com.taobao.selvodor.GlobalConfig;

import java.io.File;

public class ResourcePaths {

    public static String getBaseDir() {
        return GlobalConfig.isDebuggable() ? GlobalConfig.getApplication().getExternalFilesDir("").toString() : GlobalConfig.getApplication().getFilesDir().getAbsolutePath();
    }

    public static String getVideoSegModelPath() {

        final String videoSegModelDirName = "resource/models";
        final String videoSegModelName = String.format("%s%s%s",
                videoSegModelDirName, File.separator, "video_seg");
        // Gives <base>/resource/models/video_seg; the license path below follows the same
        // <base>/resource/... pattern.
        return String.format("%s%s%s", getBaseDir(), File.separator, videoSegModelName);
    }

    public static String getLicensePath() {
        final String licenseDirName = "resource/license";
        final String licenseFileName = String.format("%s%s%s",
                licenseDirName, File.separator, "alibaba_damo_opensdk_tmp.license");
        return String.format("%s%s%s", getBaseDir(), File.separator, licenseFileName);
    }

    public static String getResourceDirName() {
        // Matches the top directory shared by both paths above.
        return "resource";
    }
}
