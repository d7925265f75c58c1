// Stand-in for the image loader compat's log printer under its obfuscated name (compat.t): the
// loader's lines go to TLog.
package com.taobao.phenix.compat;

import android.util.Log;

import com.taobao.phenix.e.c_2;
import com.taobao.tao.log.TLog;

public class t implements c_2.Printer {

    @Override
    public void print(int level, String tag, String message) {
        if (level >= Log.ERROR) {
            TLog.loge(tag, message);
        } else if (level >= Log.WARN) {
            TLog.logw(tag, message);
        } else if (level >= Log.INFO) {
            TLog.logi(tag, message);
        } else {
            TLog.logd(tag, message);
        }
    }
}
