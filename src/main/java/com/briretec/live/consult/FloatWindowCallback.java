/*
 * Receives the result of starting a floating video window for a LightsLiveWatcher. On success or
 * failure alike, the watcher's bound host activity, if any, is finished; a failure is also logged.
 */
package com.briretec.live.consult;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.live.callback.ResultCallback;
import com.taobao.diandian.util.LogFacade;

class FloatWindowCallback implements ResultCallback<Object> {
     final LightsLiveWatcher watcher;

    FloatWindowCallback( LightsLiveWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onSuccess(Object result) {
        if (watcher.hostActivity != null) {
            watcher.hostActivity.finish();
        }
    }

    @Override
    public void onFail(AHLiveError error) {
        // A null error logs an empty message instead of throwing.
        LogFacade.warn(LightsLiveWatcher.LOG_TAG, "start float window fail: " + (error == null ? "" : error.getMessage()));
        if (watcher.hostActivity != null) {
            watcher.hostActivity.finish();
        }
    }
}
