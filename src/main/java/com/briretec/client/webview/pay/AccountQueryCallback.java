/*
 * Completes a JavaScript bridge call once the user account query returns, answering success only
 * when the response holds account data. On every path the business object is destroyed after the
 * bridge is answered, so each instance serves exactly one query.
 */
package com.briretec.client.webview.pay;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.briretec.client.pay.business.RedPacketBusiness2;
import com.briretec.client.pay.business.out.UserAccountOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

final class AccountQueryCallback implements RequestListener {
    final WVCallBackContext callContext;
    final RedPacketBusiness2 business;

    AccountQueryCallback(WVCallBackContext callContext, RedPacketBusiness2 business) {
        this.callContext = callContext;
        this.business = business;
    }

    @Override
    public void onError(RemoteRequest request, Object object, int state, MtopResponse reponse) {
        callContext.error();
        business.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int state, Object data) {
        // The cast expects the request to deliver UserAccountOutData; a null response or a null
        // model is answered as an error.
        UserAccountOutData outData = (UserAccountOutData) data;
        if (outData != null && outData.model != null) {
            callContext.success();
            business.destroy();
        } else {
            callContext.error();
            business.destroy();
        }
    }
}
