/*
 * Adapts a network request listener to a ConversationCallback. On success, the response object is
 * converted to an AHIMConversation and passed on. On failure, a server-domain AHIMError with code
 * -1 is built from the response's return code and message. A null callback turns both outcomes
 * into no-ops.
 */
package com.briretec.im.dc;

import com.briretec.im.business.out.AHIMGetConversationOutData;
import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class ConversationFetchListener implements RequestListener {

    final DCIMConvNoDBService owner;
    final ConversationCallback callback;

    ConversationFetchListener(DCIMConvNoDBService owner, ConversationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object obj) {
        if (callback != null) {
            // The response object is cast to AHIMGetConversationOutData with no type check, so it
            // must be that type.
            AHIMConversation conversation = ((AHIMGetConversationOutData) obj).toAHIMConversation();
            callback.onConversation(conversation);
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        if (callback != null) {
            // The message joins the return code and message with a dash, so code X and message Y
            // give "X-Y".
            callback.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, -1, mtopResponse.getRetCode() + "-" + mtopResponse.getRetMsg()));
        }
    }
}
