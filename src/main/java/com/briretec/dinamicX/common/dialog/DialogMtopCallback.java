/*
 * MtopCallback for the dialog activity that moves both outcomes onto the UI thread. Success posts
 * a DialogShowTask with the result; error logs the code and posts a DialogFinishTask. The bundle
 * is kept so the show task can fill it before showing the fragment.
 */
package com.briretec.dinamicX.common.dialog;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.mtop.MtopCallback;
import com.taobao.diandian.util.LogFacade;

/**
 * 处理Mtop接口回调转换成任务
 *
 */
class DialogMtopCallback implements MtopCallback{
    final AHDialogActivity activity;
    final Bundle bundle;
    DialogMtopCallback(AHDialogActivity activity, Bundle bundle){
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(JSONObject mtopResult) {
        activity.runOnUiThread(new DialogShowTask(this, mtopResult));
    }

    @Override
    public void onError(String errorCode) {
        LogFacade.error("AHDialogActivity", "handleMtop error:" + errorCode);
        activity.runOnUiThread(new DialogFinishTask(this));
    }
}
