/*
 * Posted by ConvChangeListenerAdapter when last messages change. When it runs, it hands the raw
 * SDK list to notifyListConversations, which converts it for each typing listener.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConversation;

import java.util.ArrayList;

class LastMessageChangedTask implements Runnable{
	final ConvChangeListenerAdapter owner;
	final ArrayList list;
	LastMessageChangedTask(ConvChangeListenerAdapter owner, ArrayList<AIMConversation> list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		owner.adapter.notifyListConversations(list);
	}
}
