/*
 * Delivers the locally read conversation to the caller's ConversationCallback when fetchRemote was
 * off, running from the executor that postToMain uses.
 */
package com.briretec.im.adapter;

import com.briretec.im.model.AHIMConversation;

class GetConvSuccessTask implements Runnable{
	final GetConvCallback owner;
	final AHIMConversation conversation;
	GetConvSuccessTask(GetConvCallback getConvCallback, AHIMConversation conversation) {
		this.owner = getConvCallback;
		this.conversation = conversation;
	}

	@Override
	public void run() {
		owner.callback.onConversation(conversation);
	}
}
