/*
 * Second stage of fetchConversationList when a remote fetch is requested. It receives the network
 * response, copies server-side fields into the already converted local conversation, and posts
 * either the merged result or the error through postToMain.
 */
package com.briretec.im.adapter;

import com.briretec.im.business.out.AHIMGetConversationOutData;
import com.briretec.im.model.AHIMConversation;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class FetchRemoteCallback implements RequestListener {
	final GetConvCallback owner;
	final AHIMConversation conversation;
	FetchRemoteCallback(GetConvCallback owner, AHIMConversation conversation) {
		this.owner = owner;
		this.conversation = conversation;
	}

	@Override
	public void onError(RemoteRequest request, Object obj, int size, MtopResponse response) {
		owner.adapter.postToMain(new ConvErrorRunnable(this, response));
	}

	@Override
	public void onSuccess(RemoteRequest request, Object obj, int size, Object object) {
		// The response object is cast to AHIMGetConversationOutData, so any other type throws
		// ClassCastException on the calling thread before anything is posted.
		AHIMGetConversationOutData data = (AHIMGetConversationOutData) object;
		final AHIMConversation result = data.toAHIMConversation();
		// Nine fields are overwritten from the remote result, and every other field keeps the
		// value converted from the local SDK conversation.
		conversation.memberCount = result.memberCount;
		conversation.latestReadMid = result.latestReadMid;
		conversation.firstUnreadAtMid = result.firstUnreadAtMid;
		conversation.unReadAtMeCount = result.unReadAtMeCount;
		conversation.redPacketAtMeMid = result.redPacketAtMeMid;
		conversation.icon = result.icon;
		conversation.notice = result.notice;
		conversation.nickName = result.nickName;
		conversation.isMute = result.isMute;

		// The runnable receives this instance, so it reads the merged conversation through the
		// conversation field.
		owner.adapter.postToMain(new ServiceCallbackRunnable(this));
	}
}
