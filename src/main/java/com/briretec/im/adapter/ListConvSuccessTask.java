/*
 * Converts the listed SDK conversations to model objects when it runs and hands them to the
 * ConversationsCallback given to syncConversations.
 */
package com.briretec.im.adapter;

import java.util.ArrayList;

class ListConvSuccessTask implements Runnable{
	final GetConvListCallback owner;
	final ArrayList list;
	ListConvSuccessTask(GetConvListCallback callback, ArrayList list) {
		this.owner =callback;
		this.list = list;
	}

	@Override
	public void run() {
		owner.callback.onConversations(ConversationConverter.convertConversations(list));
	}
}
