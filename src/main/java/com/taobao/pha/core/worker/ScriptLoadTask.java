/*
 * Runnable that loads the worker script for a manifest and then evaluates it. The worker's before
 * and after hooks are called around the load and around the evaluation, in that order.
 */
package com.taobao.pha.core.worker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.model.ManifestModel;

class ScriptLoadTask implements Runnable {

    final PhaWorker worker;
    final ManifestModel manifest;

    ScriptLoadTask(PhaWorker worker, ManifestModel manifest) {
        this.worker = worker;
        this.manifest = manifest;
    }

    @Override
    public void run() {
        worker.beforeLoadScript();

        String script = worker.loadWorkerScript(manifest);
        worker.afterLoadScript();
        // A null or empty script is reported to the monitor as a workerjs error with the app URL.
        // Evaluation still runs with that value afterwards.
        if(TextUtils.isEmpty(script)) {
            JSONObject event = new JSONObject();
            event.put("url", worker.appController.getUrl().toString());
            event.put("errorMsg", "worker js is empty");
            worker.appController.getMonitor().reportError("workerjs", event);
        }

        worker.beforeEvaluateScript();
        worker.evaluateWorkerScript(script);
        worker.afterEvaluateScript();
    }
}
