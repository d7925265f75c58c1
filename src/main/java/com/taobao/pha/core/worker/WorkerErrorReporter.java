/*
 * Script engine StringCallback that turns each non-empty error string into a workerjs error report
 * on the app controller's monitor. The report carries the app URL, the url key that
 * ExceptionHelper derives from it, and the message.
 */
package com.taobao.pha.core.worker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.utils.ExceptionHelper;
import com.taobao.pha.core.worker.engine.ScriptEngine;

class WorkerErrorReporter implements ScriptEngine.StringCallback {

    final PhaWorker worker;

    WorkerErrorReporter(PhaWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onResult(String errorMsg) {
        // A null or empty result returns early, so the controller is not touched and no report is
        // made.
        if(TextUtils.isEmpty(errorMsg)) {
            return;
        }
        String url = worker.appController.getUrl().toString();
        JSONObject event = new JSONObject();
        event.put("url", url);
        event.put("urlKey", ExceptionHelper.getUrlKey(url));
        event.put("errorMsg", errorMsg);
        worker.appController.getMonitor().reportError("workerjs", event);
    }
}
