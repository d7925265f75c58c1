/*
 * Receives the network reply for a splash-ad request and hands the parsed ad to the ad library's
 * callback. onSuccess handles only request type 1 with a String body: it logs the raw text, parses
 * it with fastjson into SplashAdInfo and reports success. Errors are only logged, and nothing here
 * calls onResult with false.
 */
package com.taobao.selvodor.launch.task;

import com.alibaba.fastjson.JSON;
import com.briretec.splash.advertise.SplashAdInfo;
import com.briretec.splash.advertise.core.AdResultCallback;
import com.taobao.alijk.launch.task.SplashConfigTask;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class SplashAdResponseListener implements RequestListener {
    final AdResultCallback callback;

    final SplashConfigTask task;

    public SplashAdResponseListener(SplashConfigTask splashConfigTask, AdResultCallback adResultCallback) {
        this.task = splashConfigTask;
        this.callback = adResultCallback;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object extra, int requestType, MtopResponse mtopResponse) {
        LogFacade.error(this.task.logTag, "request error.");
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object extra, int requestType, Object reponse) {
        // A null body, another request type or a non-String body returns without notifying the
        // callback.
        if (reponse == null) {
            return;
        }
        if (requestType == 1) {
            if (!(reponse instanceof String)) {
                return;
            }
            try {
                LogFacade.debugWithSeq(this.task.logTag, "splash", (String) reponse);
                SplashAdInfo splashAdInfo = JSON.parseObject((String) reponse, SplashAdInfo.class);
                // A null callback is allowed, in which case the parsed ad is simply dropped.
                if (this.callback != null) {
                    this.callback.onResult(true, splashAdInfo);
                }
            } catch (Exception e) {
                // Parse or callback failures are printed and swallowed, so the callback is not
                // called.
                e.printStackTrace();
            }
        }
    }
}
