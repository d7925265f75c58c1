/*
 * Receives the outcome of engine.Start from AimEngineAdapter.addListener and turns it into monitor
 * events plus a call on the DisconnectCallback. On success it records a SUCCESS initEngine event,
 * commits it and calls onComplete; on failure it records the error and passes the converted error
 * to onError.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMEngineStartListener;
import com.alibaba.android.ark.AIMError;
import com.briretec.im.callback.DisconnectCallback;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

class EngineStartListener implements AIMEngineStartListener {

    final AimEngineAdapter engine;
    final DisconnectCallback callback;

    EngineStartListener(AimEngineAdapter engine, DisconnectCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        LogFacade.warn("AIM_Adapter.engine", "onSuccess: Start engine success");
        MonitorLog.logEvent("AIM_Adapter.engine", "initEngine", "SUCCESS", "engine.Start success");
        MonitorLog.commitSuccess("initEngine");
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public void onFailure(AIMError aimError) {
        LogFacade.error("AIM_Adapter.engine", "onFailure: start engine failed with info: " + aimError);
        MonitorLog.logEvent("AIM_Adapter.engine", "initEngine", "FAIL", "error:" + aimError);

        MonitorLog.commitError("initEngine", aimError);
        // This path calls the callback without a null check, so callers must pass a non-null
        // DisconnectCallback.
        this.callback.onError(ErrorConverter.toAHIMError(aimError));
    }
}
