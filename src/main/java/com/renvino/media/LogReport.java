/*
 * A single instance, created eagerly, writes transcode messages to Android's error log under the
 * tag LLVO and adds the prefix "error: " to failure messages.
 */
package com.renvino.media;

import android.util.Log;

public class LogReport {

    private static LogReport instance = new LogReport();

    private LogReport() {

    }

    public static LogReport getInstance() {
        return instance;
    }

    public void writeTranscodeLog(String log) {
        Log.e("LLVO" , log);
    }

    public void writeTranscodeErrorLog(String log) {
        Log.e("LLVO" , "error: " + log);
    }
}
