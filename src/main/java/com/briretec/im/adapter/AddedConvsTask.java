/*
 * Delivers the conversations the SDK reports as added to every ConversationListener registered on
 * the owning ConvServiceAdapter, running from the executor that postToMain uses.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConversation;
import com.briretec.im.callback.ConversationListener;

import java.util.ArrayList;

class AddedConvsTask implements  Runnable{
	final ConvListListenerAdapter listener;
	final ArrayList list;
	AddedConvsTask(ConvListListenerAdapter listenerAdapter, ArrayList<AIMConversation> list) {
		listener = listenerAdapter;
		this.list = list;
	}

	@Override
	public void run() {
		for(ConversationListener l : listener.adapter.listListeners){
			// convertConversations is called once for each listener rather than once for the whole
			// loop.
			l.onConversations(ConversationConverter.convertConversations(list));
		}
	}
}
