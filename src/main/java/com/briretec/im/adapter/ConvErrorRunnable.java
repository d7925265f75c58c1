/*
 * Reports a failed getConversationByCid response. run() hands a new AHIMError to the callback held
 * by the fetch callback's owner. It then writes the response's return message to the error log and
 * records a FAIL monitor event.
 */
package com.briretec.im.adapter;

import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

import mtopsdk.mtop.domain.MtopResponse;

class ConvErrorRunnable implements Runnable {
    private static final String TAG = "AIM_Adapter.ConvService";
    final FetchRemoteCallback remoteCallback;
    final MtopResponse response;

    ConvErrorRunnable(FetchRemoteCallback fetchRemoteCallback, MtopResponse mtopResponse) {
        this.remoteCallback = fetchRemoteCallback;
        this.response = mtopResponse;
    }

    @Override
    public void run() {
        this.remoteCallback.owner.callback.onError(new AHIMError());
        LogFacade.e(TAG, "getConversationByCid onError, error=" + this.response.getRetMsg());
        MonitorLog.logEvent(TAG, "getConversationByCid", "FAIL", this.response.getRetMsg());
    }
}
