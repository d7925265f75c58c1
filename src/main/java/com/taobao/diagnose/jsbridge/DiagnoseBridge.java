/*
 * Routes WindVane JS bridge calls. 'startDiagnose' and 'prepareUpload' each start their own
 * AsyncTask with the raw params string and callback. Any other action returns false, which reports
 * it as unhandled.
 */
package com.taobao.diagnose.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.tao.log.TLog;

public class DiagnoseBridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        TLog.logd("DiagnoseBridge", "DiagnoseBridge execute");
        if ("startDiagnose".equals(action)) {
            startDiagnose(callback, params);
            // True only means the action was accepted. Its outcome reaches the page later through
            // the callback.
            return true;
        } else if ("prepareUpload".equals(action)) {
            prepareUpload(callback, params);
            return true;
        }
        return false;
    }

    private void startDiagnose(WVCallBackContext callback, String params) {
        new StartDiagnoseTask(this, params, callback).execute();
    }

    private void prepareUpload(WVCallBackContext callback, String params) {
        new PrepareUploadTask(this, params, callback).execute();
    }
}
