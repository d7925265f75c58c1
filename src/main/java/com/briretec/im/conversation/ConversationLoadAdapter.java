/*
 * Bridges a network request listener to ConversationLoader.ConversationListener. A successful
 * response is converted into AHIMConversation objects, and a failure is reduced to its return
 * message.
 */
package com.briretec.im.conversation;

import com.briretec.im.convert.MessageConverter;
import com.briretec.im.dc.business.out.DCIMConvListOutData;
import com.briretec.im.model.AHIMConversation;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

final class ConversationLoadAdapter implements RequestListener {

    final ConversationLoader.ConversationListener listener;

    ConversationLoadAdapter(ConversationLoader.ConversationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // The payload arrives as the fourth argument and is cast to DCIMConvListOutData, so a
        // payload of any other type throws ClassCastException.
        DCIMConvListOutData listOutData = (DCIMConvListOutData) o1;
        ArrayList<AHIMConversation> convList = MessageConverter.toConversationList(listOutData.conversations);
        listener.onSuccess(convList);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // The same return message is both logged and passed on as the error reason.
        LogFacade.error(ConversationLoader.LOG_TAG, "getPreviousUserConvList onError: " + mtopResponse.getRetMsg());
        listener.onError(mtopResponse.getRetMsg());
    }


}
