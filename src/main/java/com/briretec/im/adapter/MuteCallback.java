/*
 * Receives the network outcome of ConversationBusiness.mute for setTypingState and posts
 * MuteErrorTask or MuteSuccessTask through postToMain.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.EmptyCallbackI;
import com.briretec.im.model.AHIMCid;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class MuteCallback implements RequestListener {
	final ConvServiceAdapter adapter;
	final EmptyCallbackI callback;
	final AHIMCid cid;
	MuteCallback(ConvServiceAdapter adapter, EmptyCallbackI callback, AHIMCid cid) {
		this.adapter = adapter;
		this.callback = callback;
		this.cid = cid;
	}

	@Override
	public void onError(RemoteRequest request, Object obj, int size, MtopResponse response) {
		// Request, response and error details are not passed on, so the task receives only this
		// callback object.
		adapter.postToMain(new MuteErrorTask(this));
	}

	@Override
	public void onSuccess(RemoteRequest request, Object obj, int size, Object result) {
		adapter.postToMain(new MuteSuccessTask(this));
	}
}
