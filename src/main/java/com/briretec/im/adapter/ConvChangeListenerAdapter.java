/*
 * Receives the SDK's conversation change events for one ConvServiceAdapter. Of its thirteen
 * callbacks, only last-message changes and typing events post tasks through postToMain. The other
 * eleven only log each conversation id, and status changes are also recorded by MonitorLog.
 * Nothing here calls listeners directly: LastMessageChangedTask and TypingEventTask call back into
 * the adapter when they run.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConvChangeListener;
import com.alibaba.android.ark.AIMConvTypingCommand;
import com.alibaba.android.ark.AIMConvTypingMessageContent;
import com.alibaba.android.ark.AIMConversation;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class ConvChangeListenerAdapter implements AIMConvChangeListener {
	/**
	 * Target of the posted tasks, which reach notifyListConversations and notifyTypingEvent
	 * through this field.
	 */
	final ConvServiceAdapter adapter;

	ConvChangeListenerAdapter(ConvServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void OnConvStatusChanged(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvStatusChanged:"+ dmConv.cid);

			// Status changes are the only log-only event that is also sent to MonitorLog.
			MonitorLog.logConversation("AIM_Adapter.ConvService", "OnConvStatusChanged",dmConv);
		}
	}

	@Override
	public void OnConvLastMessageChanged(ArrayList<AIMConversation> aimConvs) {
		// Logs at warn level, unlike the info-level logging of the log-only callbacks, and logs
		// the batch size before the per-conversation lines.
		LogFacade.warn("AIM_Adapter.ConvService", "OnConvLastMessageChanged:====size="+aimConvs.size());
		for(AIMConversation dmConv : aimConvs){
			// A null lastMsg is written as "null" rather than dereferenced, so logging cannot
			// throw before the task is posted.
			LogFacade.warn("AIM_Adapter.ConvService", "OnConvLastMessageChanged:"+ dmConv.cid +",lastMsg:"
					+((dmConv.lastMsg==null)?"null":"[mid="+dmConv.lastMsg.mid+",createAt="+dmConv.lastMsg.createdAt+"]"));
		}
		// The same SDK list object is handed to the task and is only converted to model objects
		// when the task runs.
		adapter.postToMain(new LastMessageChangedTask(this, aimConvs));
	}

	@Override
	public void OnConvBizTypeChanged(ArrayList<AIMConversation> aimConvs) {
		// Logged only, so no listener hears about business type changes.
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvBizTypeChanged:"+ dmConv.cid);
		}
	}

	@Override
	public void OnConvUnreadCountChanged(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			// Logged only, so unread count changes are not forwarded to any listener.
			LogFacade.info("AIM_Adapter.ConvService", "OnConvUnreadCountChanged:"+ dmConv.cid);
		}
	}

	@Override
	public void OnConvExtensionChanged(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvExtensionChanged:"+ dmConv.cid);
		}
	}

	@Override
	public void OnConvLocalExtensionChanged(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvLocalExtensionChanged:"+ dmConv.cid);
		}
	}

	@Override
	public void OnConvUserExtensionChanged(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvUserExtensionChanged:"+ dmConv.cid);
		}
	}

	@Override
	public void OnConvNotificationChanged(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvNotificationChanged:"+ dmConv.cid);
		}
	}

	@Override
	public void OnConvTopChanged(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvTopChanged:"+ dmConv.cid);
		}
	}

	@Override
	public void OnConvDraftChanged(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvDraftChanged:"+ dmConv.cid);
		}
	}

	@Override
	public void OnConvTypingEvent(String cid, AIMConvTypingCommand command, AIMConvTypingMessageContent type) {
		// The raw SDK enums and cid string are logged and monitored here, and conversion to model
		// types is left to TypingEventTask.
		LogFacade.warn("AIM_Adapter.ConvService", "OnConvTypingEvent: cid="+cid + ", command=" + command + ", type=" + type);
		MonitorLog.logEvent("AIM_Adapter.ConvService", "OnConvTypingEvent", "SUCCESS", "OnConvTypingEvent: cid="+cid + ", command=" + command + ", type=" + type);
		adapter.postToMain(new TypingEventTask(this, cid, command, type));
	}

	@Override
	public void OnConvClearMessage(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvClearMessage:"+ dmConv.cid);
		}
	}

	@Override
	public void OnConvUTagsChanged(ArrayList<AIMConversation> aimConvs) {
		for(AIMConversation dmConv : aimConvs){
			LogFacade.info("AIM_Adapter.ConvService", "OnConvUTagsChanged:"+ dmConv.cid);
		}
	}
}
