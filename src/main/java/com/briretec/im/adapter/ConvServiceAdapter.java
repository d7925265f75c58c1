/*
 * Implements the AHIMConversationApi facade over the SDK conversation service for one user. Each
 * request looks up the user's AIMManager from AIMEngine, then calls the service or a business
 * class with a callback object that later posts a Runnable through postToMain. SDK push events
 * arrive through the two listener adapters registered in the constructor, and these also post
 * tasks. The posted tasks read listListeners and changeListeners through package access. Those two
 * lists are the shared state, and reset empties them and detaches the SDK listeners.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConvTypingCommand;
import com.alibaba.android.ark.AIMConvTypingMessageContent;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMManager;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.im.AHIMConversationApi;
import com.briretec.im.business.ClearRedPointBusiness;
import com.briretec.im.business.ClearUnreadCustomMessageBusiness;
import com.briretec.im.business.ConversationBusiness;
import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.callback.ConversationListener;
import com.briretec.im.callback.ConversationsCallback;
import com.briretec.im.callback.IdCallback;
import com.briretec.im.callback.EmptyCallbackI;
import com.briretec.im.callback.EmptyCallbackG;
import com.briretec.im.callback.TypingListener;
import com.briretec.im.callback.EmptyCallbackH;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMConversationFetchParam;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConvServiceAdapter implements AHIMConversationApi {
	/**
	 * Receives added, removed and refreshed conversation lists. It is package-private because the
	 * posted task classes iterate it directly, and it is filled by addConnectionListener.
	 */
	List<ConversationListener> listListeners = new ArrayList<ConversationListener>();
	/**
	 * Receives typing events and last-message changes through notifyTypingEvent and
	 * notifyListConversations.
	 */
	private List<TypingListener> changeListeners = new ArrayList<>();
	private AIMUserId userId;

	public ConvServiceAdapter(AIMUserId aimUserId) {
		super();
		this.userId = aimUserId;
		AIMManager imManager = AIMEngine.GetAIMEngine().GetIMManager(this.userId);

		// Tasks read the listener lists only when they run, so events that arrive before any
		// listener is added reach nobody.
		imManager.GetConvService().AddConvListListener(new ConvListListenerAdapter(this));
		imManager.GetConvService().AddConvChangeListener(new ConvChangeListenerAdapter(this));
	}

	@Override
	public void syncConversations(int endMid, int size,
								  final ConversationsCallback callback) {

		int realEndMid = endMid;
		// Only -1 is mapped to offset 0, and any other value, including other negatives, passes
		// through unchanged. Example: endMid=-1, size=20 logs offset=-1;count=20 and requests
		// offset 0, count 20.
		if (endMid == -1) {
			realEndMid = 0;
		}
		String bizLogic = "ListLocalConversationsWithOffset";
		Object bizLogicTag = null;
		MonitorLog.logEventWithExt("AIM_Adapter.ConvService", bizLogic, bizLogicTag, (String) null, (Object) ("offset=" + endMid + ";count=" + size));
		AIMManager imManager = AIMEngine.GetAIMEngine().GetIMManager(this.userId);
		// Results come back through GetConvListCallback, which posts success or failure to the
		// caller's callback.
		imManager.GetConvService().ListLocalConversationsWithOffset(realEndMid, size, new GetConvListCallback(this, callback));
	}

	@Override
	public void setTypingState(AHIMCid cid, boolean isTypingMute, EmptyCallbackI callback) {
		ConversationBusiness business = new ConversationBusiness();
		// Goes through ConversationBusiness rather than the SDK, and MuteCallback posts a task on
		// either outcome.
		business.mute(cid, isTypingMute, new MuteCallback(this, callback, cid));
	}

	@Override
	public void fetchConversationList(AHIMCid cid,
									  AHIMConversationFetchParam param,
									  ConversationCallback callback) {
		String AIMCid = ConversationConverter.formatCid(cid);
		LogFacade.warn("AIM_Adapter.ConvService", "GetConversation:cid=" + AIMCid);
		AIMManager imManager = AIMEngine.GetAIMEngine().GetIMManager(this.userId);
		// GetConvCallback uses param.fetchRemote to decide between answering with the local
		// conversation and merging remote fields into it first.
		imManager.GetConvService().GetConversation(AIMCid, new GetConvCallback(this, param, callback, cid));
	}

	@Override
	public void sendTypingCommand(AHIMCid cid, AHIMUserId receiverAHIMUserId, AHIMConvTypingCommand command, AHIMConvTypingMessageContent type, EmptyCallbackI callback) {
		String AIMCid = ConversationConverter.formatCid(cid);
		AIMUserId receiverAimUserId = ErrorConverter.toAIMUserId(receiverAHIMUserId);
		LogFacade.warn("AIM_Adapter.ConvService", "UpdateTypingStatus:cid=" + AIMCid + ", receiverAimUserId=" + receiverAimUserId
				+ ", command=" + command + ", type=" + type);
		AIMManager imManager = AIMEngine.GetAIMEngine().GetIMManager(this.userId);
		// When no manager exists, the method returns without ever calling the callback.
		if (null == imManager) {
			return;
		}
		// Typing enums are mapped between the model and SDK types by their integer value, through
		// getValue and forValue.
		imManager.GetConvService().UpdateTypingStatus(AIMCid, receiverAimUserId, AIMConvTypingCommand.forValue(command.getValue())
				, AIMConvTypingMessageContent.forValue(type.getValue()), new ConvCompleteListener(this, callback, cid));
	}

	@Override
	public void sendCustomMessage(AHIMCid cid, String type,
								  Map sendDataMap,
								  Map<String, String> offlinePushInfo,
								  EmptyCallbackG callback) {
		String aimCid = ConversationConverter.formatCid(cid);
		LogFacade.warn("AIM_Adapter.ConvService", "ClearRedPoint:cid=" + cid);
		MonitorLog.logEventWithExt("AIM_Adapter.ConvService", "ClearRedPoint", aimCid, null, (String)null);
		// markReadConv receives the raw domain and cid fields, while the log and monitor event use
		// the formatted cid.
		new ClearRedPointBusiness(cid, callback).markReadConv(cid.domain, cid.cid, type, sendDataMap, offlinePushInfo);
	}

	@Override
	public void fetchMessageStatus(AHIMCid cid
			, Map params, final EmptyCallbackH callback) {
		AHIMCid aimcid = cid;
		LogFacade.warn("AIM_Adapter.ConvService", "ClearUnreadAtMessage:cid=" + cid);
		new ClearUnreadCustomMessageBusiness(cid, callback).clearUnreadAtMessage(aimcid, params);
	}

	@Override
	public void deleteConversation(AHIMCid cid, Map params, final EmptyCallbackH callback) {
		AHIMCid aimcid = cid;
		LogFacade.warn("AIM_Adapter.ConvService", "ClearUnreadRedPacketMessage:cid=" + cid);
		// Uses the same business call as sendCommand, but with the type fixed to the literal
		// "luck" instead of a caller-supplied one.
		new ClearUnreadCustomMessageBusiness(cid, callback).clearUnreadRedPacketMessage(aimcid,
				"luck", params);
	}

	@Override
	public void sendCommand(AHIMCid cid,
								   final String type, Map params, final EmptyCallbackH callback) {
		AHIMCid aimcid = cid;
		LogFacade.warn("AIM_Adapter.ConvService", "ClearUnreadDirectionRedPacketMessage:cid=" + cid);
		new ClearUnreadCustomMessageBusiness(cid, callback).clearUnreadRedPacketMessage(aimcid,
				type, params);
	}

	@Override
	public void addConnectionListener(ConversationListener listener) {
		// ArrayList keeps duplicates, so a listener added twice is called twice for each event.
		listListeners.add(listener);
	}

	@Override
	public void addConversationListener(TypingListener listener) {
		changeListeners.add(listener);
	}

	@Override
	public void removeConversationListener(TypingListener listener) {
		// ArrayList.remove drops only the first equal entry, and a missing listener is ignored.
		changeListeners.remove(listener);
	}

	@Override
	public void fetchConversationInfo(AHIMCid cid, IdCallback callback) {
		AIMManager imManager = AIMEngine.GetAIMEngine().GetIMManager(this.userId);
		// Calls the SDK service's Clear with the formatted cid, and ClearConvListener handles the
		// outcome.
		imManager.GetConvService().Clear(ConversationConverter.formatCid(cid), new ClearConvListener(this, cid, callback));
	}

	@Override
	public void reset() {
		// Tasks that are already posted but have not yet run deliver nothing, because they read
		// these lists when they run.
		changeListeners.clear();
		listListeners.clear();
		AIMManager aimManager = AIMEngine.GetAIMEngine().GetIMManager(this.userId);
		// Only the constructor registers the SDK listener adapters, so this class does not re-add
		// them after this call.
		if (null != aimManager.GetConvService()) {
			aimManager.GetConvService().RemoveAllConvChangeListener();
			aimManager.GetConvService().RemoveAllConvListListener();
		}
	}

	void notifyTypingEvent(AHIMCid cid, AHIMConvTypingCommand command, AHIMConvTypingMessageContent type) {
		// Called from TypingEventTask after the SDK values have been converted to model types.
		for (TypingListener listener : changeListeners) {
			listener.onTyping(cid, command, type);
		}
	}

	// Forwards conversations whose last message changed to the change listeners.
	void notifyListConversations(ArrayList<AIMConversation> list) {
		// The list is converted again for each typing listener.
		for (TypingListener listener : changeListeners) {
			listener.onConversations(ConversationConverter.convertConversations(list));
		}
	}

	void postToMain(Runnable runnable) {
		// The callback classes in this package hand their results over through this method, so
		// callers receive them from the MainThreadExecutor2 singleton rather than from the
		// callback's own thread.
		MainThreadExecutor2.getInstance().post(runnable);
	}

}
