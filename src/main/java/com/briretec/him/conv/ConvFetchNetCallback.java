/*
 * Adapts the network listener of one get-conversation-by-cid request to a ConvFetchListener. On
 * success, it copies selected server fields into the conversation passed in at construction and
 * hands that same object on. On error, it forwards the response's return code and message.
 */
package com.briretec.him.conv;

import com.briretec.im.business.out.AHIMGetConversationOutData;
import com.briretec.im.model.AHIMConversation;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

final class ConvFetchNetCallback implements RequestListener {

    final ConvFetcher.ConvFetchListener listener;
    final AHIMConversation conversation;

    ConvFetchNetCallback(ConvFetcher.ConvFetchListener listener,
                         AHIMConversation conversation) {
        this.listener = listener;
        this.conversation = conversation;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        listener.onFetchError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object object) {
        // The success payload must be an AHIMGetConversationOutData, or this cast throws.
        AHIMConversation data = ((AHIMGetConversationOutData) object).toAHIMConversation();

        // Only these read-state and profile fields are overwritten; every other field of the
        // caller's conversation keeps its value.
        conversation.memberCount = data.memberCount;
        conversation.latestReadMid = data.latestReadMid;
        conversation.firstUnreadAtMid = data.firstUnreadAtMid;
        conversation.unReadAtMeCount = data.unReadAtMeCount;
        conversation.redPacketAtMeMid = data.redPacketAtMeMid;

        conversation.icon = data.icon;
        conversation.notice = data.notice;
        conversation.nickName = data.nickName;
        conversation.isMute = data.isMute;

        listener.onFetched(conversation);
    }
}
