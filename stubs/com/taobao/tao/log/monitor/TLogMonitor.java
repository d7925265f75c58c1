// Stand-in for the TLog SDK's monitor: reports each stage of TLog's own work to android.util.Log.
package com.taobao.tao.log.monitor;

import android.util.Log;

public class TLogMonitor {
    private static final String TAG = "TLogMonitor";

    public void stageInfo(String stage, String title, String msg) {
        Log.i(TAG, stage + "|" + title + "|" + msg);
    }

    public void stageError(String stage, String title, String msg) {
        Log.e(TAG, stage + "|" + title + "|" + msg);
    }
}
