/*
 * Delivers refreshed conversations to onUpdated of each ConversationListener, reading
 * listListeners when it runs rather than when it is posted.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConversation;
import com.briretec.im.callback.ConversationListener;

import java.util.ArrayList;

class RefreshedConvsTask implements Runnable{
	final ConvListListenerAdapter listener;
	final ArrayList list;
	RefreshedConvsTask(ConvListListenerAdapter listenerAdapter, ArrayList<AIMConversation> list) {
		listener = listenerAdapter;
		this.list = list;
	}

	@Override
	public void run() {
		for(ConversationListener l : listener.adapter.listListeners){
			// The list is converted again for each listener, so the conversion cost grows with the
			// listener count.
			l.onUpdated(ConversationConverter.convertConversations(list));
		}
	}
}
