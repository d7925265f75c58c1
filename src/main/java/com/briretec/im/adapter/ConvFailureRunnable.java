/*
 * Runnable for a failed GetConversation. The owner's callback receives the converted error first,
 * and only then is the reason logged and recorded as a FAIL event. owner.callback is called
 * without a check, so it must be non-null.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

class ConvFailureRunnable implements Runnable {

    final GetConvCallback owner;
    final AIMError error;

    ConvFailureRunnable(GetConvCallback owner, AIMError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callback.onError(ErrorConverter.toAHIMError(this.error));

        LogFacade.error("AIM_Adapter.ConvService" ,
                "GetConversation OnFailure, error=" + this.error.getReason());
        MonitorLog.logEvent("AIM_Adapter.ConvService","GetConversation", "FAIL", this.error.getReason());
    }
}
