/*
 * Passes the removed conversation ids to onRemoved of each ConversationListener registered when
 * the task runs. The ids are the SDK's raw strings, with no conversion.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.ConversationListener;

import java.util.ArrayList;

class RemovedConvsTask implements Runnable{
	final ConvListListenerAdapter listener;
	final ArrayList list;
	RemovedConvsTask(ConvListListenerAdapter listenerAdapter, ArrayList<String> list) {
		listener = listenerAdapter;
		this.list = list;
	}

	@Override
	public void run() {
		for(ConversationListener l : listener.adapter.listListeners){
			l.onRemoved(list);
		}
	}
}
