/*
 * Starts a remote conversation-creation request and reports a result code to a callback: 0 for a
 * success response, -1 for an error response or invalid input, and -2 when a 2000 ms timer fires.
 * notifyResult hands each code over and then clears the callback and the business object, so after
 * the first report a second one does nothing until create is called again.
 */
package com.briretec.consult.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.briretec.consult.business.ConvBusiness;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class ConvCreateHelper implements RequestListener {

    private ConvBusiness business;
    private ResultCallback callback;
    private Handler timeoutHandler;

    public void create(String sourceId, String convType, String deviceType, ResultCallback callback) {
        // With no callback there is nothing to report to, so no request is sent.
        if (null == callback) {
            return;
        }
        this.callback = callback;
        // An empty source id, an empty type or the type "0" reports -1 at once through
        // notifyResult.
        if (TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(convType) || "0".equals(convType)) {
            notifyResult(-1);
        }
        // The business object is reused across calls until notifyResult destroys it. A new one
        // registers this helper as its request listener.
        if (null == business) {
            business = new ConvBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
        business.createConversation(sourceId, convType, deviceType);
        // The timer runs on the calling thread's looper and is posted after the request has been
        // issued.
        timeoutHandler = new Handler(Looper.myLooper());
        timeoutHandler.postDelayed(new TimeoutTask(this), 2000);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error("ConvCreateHelper", "mtop error:" + mtopResponse.getRetMsg());
        notifyResult(-1);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object data) {
        LogFacade.error("ConvCreateHelper", "mtop success:" + data);
        notifyResult(0);
    }

    /**
     * Always passes null data. Destroying the business object means the next create builds and
     * registers a fresh one.
     */
    final void notifyResult(int resultCode) {
        if (null != callback) {
            callback.onResult(resultCode, null);
        }
        if (null != business) {
            business.destroy();
        }
        business = null;
        callback = null;
    }

    public interface ResultCallback {
        void onResult(int resultCode, Object data);
    }

}
