// Stand-in for the RTC engine's log facade: writes to android.util.Log under the level set by
// changeLogLevel (3 info .. 7 none, the engine's AliRtcLogLevel values).
package org.webrtc.utils;

import android.util.Log;

public class AlivcLog {
    private static int level = 3;
    private static String logDirPath;

    public static void i(String tag, String msg) {
        if (level <= 3) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void changeLogLevel(int logLevel) {
        level = logLevel;
    }

    /**
     * The engine writes no log files of its own; the directory is only kept. 0 is success.
     */
    public static int setLogDirPath(String path) {
        logDirPath = path;
        return 0;
    }

    /**
     * Nothing to upload: the engine keeps no log files.
     */
    public static void uploadLog() {
        i("AlivcLog", "uploadLog: no engine log files, dir " + logDirPath);
    }
}
