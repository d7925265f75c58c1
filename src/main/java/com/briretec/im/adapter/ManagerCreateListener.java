/*
 * Receives the asynchronous result of the CreateIMManager call made by AimEngineAdapter.send. Both
 * outcomes are logged and recorded to MonitorLog on the thread that calls the listener. The rest
 * is then posted to the main thread: ManagerCreatedRunnable wraps and caches the manager, and
 * ManagerCreateFailedRunnable reports the error. The fields carry what those runnables need: the
 * engine and its managers map, the offset id as cache key, the app user and extras, and the
 * caller's ResultCallback.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMManager;
import com.alibaba.android.ark.AIMManagerCreateListener;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.im.callback.ResultCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

class ManagerCreateListener implements AIMManagerCreateListener {

    final AimEngineAdapter engine;
    final AIMUserId userId;
    final AHIMUserId appUser;
    final HashMap extras;
    final ResultCallback callback;

    ManagerCreateListener(AimEngineAdapter engine, AIMUserId userId, AHIMUserId appUser, HashMap extras, ResultCallback callback) {
        this.engine = engine;
        this.userId = userId;
        this.appUser = appUser;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AIMManager aimManager) {
        LogFacade.warn("AIM_Adapter.engine", "onSuccess: Create Manager：" + this.userId);
        MonitorLog.logEvent("AIM_Adapter.engine", "CreateIMManage", "SUCCESS", "user:" + this.appUser);
        MonitorLog.commitSuccess("CreateIMManage");
        MainThreadExecutor2.getInstance().post(new ManagerCreatedRunnable(this, aimManager));

    }

    @Override
    public void onFailure(AIMError aimError) {
        LogFacade.error("AIM_Adapter.engine", "onFailure: Create Manager" + this.userId.uid);
        MonitorLog.logEvent("AIM_Adapter.engine", "CreateIMManage", "FAIL", "error:" + aimError);
        MonitorLog.commitError("CreateIMManage", aimError);
        MainThreadExecutor2.getInstance().post(new ManagerCreateFailedRunnable(this, aimError));

    }
}
