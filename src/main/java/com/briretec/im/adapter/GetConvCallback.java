/*
 * Handles the SDK's single-conversation lookup for fetchConversationList. It either delivers the
 * converted local conversation or starts a remote fetch that updates that same object before
 * delivery.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConvGetSingleConvListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;
import com.briretec.im.business.GetConversationByCidBusiness;
import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMConversationFetchParam;

class GetConvCallback implements AIMConvGetSingleConvListener {

	final ConvServiceAdapter adapter;
	final AHIMConversationFetchParam param;
	final ConversationCallback callback;
	final AHIMCid cid;
	GetConvCallback(ConvServiceAdapter adapter, AHIMConversationFetchParam param, ConversationCallback callback, AHIMCid cid) {
		this.adapter = adapter;
		this.param = param;
		this.callback = callback;
		this.cid = cid;
	}

	@Override
	public void OnSuccess(AIMConversation conv) {
		final AHIMConversation conversation = ConversationConverter.convertConversation(conv);
		// param is dereferenced here, so it must be non-null. Without fetchRemote, the local
		// conversation is posted unchanged.
		if (!param.fetchRemote) {
			adapter.postToMain(new GetConvSuccessTask(this, conversation));
			return;
		}

		// Delivery now waits for FetchRemoteCallback, which holds this callback and the converted
		// conversation.
		new GetConversationByCidBusiness(cid).getConversationByCid(cid, param, new FetchRemoteCallback(this, conversation));
	}

	@Override
	public void OnFailure(AIMError error) {
		// Failures skip the remote fetch and go straight to the caller through
		// ConvFailureRunnable.
		adapter.postToMain(new ConvFailureRunnable(this, error));
	}
}
