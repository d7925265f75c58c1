/*
 * Bridges the SDK's conversation list events to ConversationListener. Each callback logs the ids,
 * then posts a task that later delivers the list to the listListeners of ConvServiceAdapter.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConvListListener;
import com.alibaba.android.ark.AIMConversation;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class ConvListListenerAdapter implements AIMConvListListener {
	final ConvServiceAdapter adapter;

	ConvListListenerAdapter(ConvServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void OnAddedConversations(ArrayList<AIMConversation> list) {
		for(AIMConversation dmConv : list){
			LogFacade.warn("AIM_Adapter.ConvService", "OnAddedConversation:"+ dmConv.cid);
			MonitorLog.logConversation("AIM_Adapter.ConvService", "OnAddedConversations",dmConv);
		}
		this.adapter.postToMain(new AddedConvsTask(this, list));
	}

	@Override
	public void OnRemovedConversations(ArrayList<String> list) {
		for(String cid : list){
			LogFacade.warn("AIM_Adapter.ConvService", "OnRemovedConversation:"+ cid);
		}
		this.adapter.postToMain(new RemovedConvsTask(this, list));
	}

	@Override
	public void OnRefreshedConversations(ArrayList<AIMConversation> list) {
		for(AIMConversation dmConv : list){
			// lastMsg may be null, and the check writes "null" instead of dereferencing it.
			LogFacade.warn("AIM_Adapter.ConvService", "OnRefreshedConversation:"+ dmConv.cid+",lastMsg:"+((dmConv.lastMsg==null)?"null":"[mid="+dmConv.lastMsg.mid+",createAt="+dmConv.lastMsg.createdAt+"]"));
			MonitorLog.logConversation("AIM_Adapter.ConvService", "OnRefreshedConversations",dmConv);
		}
		this.adapter.postToMain(new RefreshedConvsTask(this, list));
	}
}
