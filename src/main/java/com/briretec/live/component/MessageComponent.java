/*
 * Drives a chat view through a MessageDispatcher, with no base class behind it. It registers
 * itself on the default greenrobot EventBus when built and unregisters in release, so release must
 * run to drop that registration. Messages fed to the dispatcher, by AddedMessagesListener or by
 * callers through getMessageManager, come out as batches for the current holder. The announcement
 * is queued the same way. Four scene states start the dispatcher once, and reload clears the
 * dispatcher and view before reposting the announcement.
 */
package com.briretec.live.component;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.custom.LiveChatListener;
import com.briretec.client.livebase.event.AHLiveUiChangeEvent;
import com.briretec.client.livebase.event.UiChangeEnum;
import com.briretec.client.livebase.message.LiveChatManager;
import com.briretec.client.livebase.message.LiveChatMessage;
import com.briretec.client.livebase.message.LiveChatMessageAreaType;
import com.briretec.client.livebase.message.MessageDispatcher;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

import de.greenrobot.event.EventBus;

public class MessageComponent implements LiveComponent {
	private static final String TAG = "com.briretec.live.component.a";

	private String announcement;
	private boolean started = false;
	private boolean announced = false;
	private boolean active = true;

	private LiveChatListener contentHolder;
	private MessageDispatcher messageManager;
	private MsgDispatchListener dispatchListener;
	private AddedMessagesListener roomListener;

	public MessageComponent(LiveChatListener contentHolder) {
		this.contentHolder = contentHolder;
		messageManager = new MessageDispatcher();
		dispatchListener = new MsgDispatchListener();
		messageManager.addListener(dispatchListener);
		roomListener = new AddedMessagesListener();
		// Lets EventBus deliver AHLiveUiChangeEvent to onEventMainThread on the main thread; the
		// matching unregister is in release.
		EventBus.getDefault().register(this);
	}

	/**
	 * Batches, getView and clearMessages read this field at use time, so they switch to the new
	 * holder from here on.
	 */
	public void setContentHolder(LiveChatListener contentHolder) {
		this.contentHolder = contentHolder;
	}

	/**
	 * Posts only on the first call; later calls replace the text that reload posts.
	 */
	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
		if (!announced) {
			announced = true;
			postAnnouncement();
		}
	}

	public MessageDispatcher getMessageManager() {
		return messageManager;
	}

	/**
	 * The announcement is queued again after the clear rather than lost with it.
	 */
	public void reload() {
		clearMessages();
		postAnnouncement();
	}

	/**
	 * Empties both the dispatcher's queue and the holder's shown messages; the holder must be
	 * non-null.
	 */
	public void clearMessages() {
		messageManager.clearAll();
		contentHolder.clearMessages();
	}

	/**
	 * Attaching to a scene changes nothing; delivery depends only on startMessages.
	 */
	@Override
	public void onSceneAttached(AHLiveScene scene) {

	}

	@Override
	public void onSceneDetached(AHLiveScene scene) {

	}

	@Override
	public View getView() {
		return contentHolder.getContentView();
	}

	public void setViewWidth(int width) {
		View view = getView();
		if (view != null && view.getLayoutParams() != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = width;
			view.setLayoutParams(params);
		}
	}

	/**
	 * Unregisters last, after detaching the listener and stopping the dispatcher.
	 */
	@Override
	public void release() {
		LogFacade.warn(TAG, "onDestroy()");
		messageManager.removeListener(dispatchListener);
		messageManager.stop();
		if (null != contentHolder) {
			contentHolder.scrollToBottom();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any of these four states starts the dispatcher; later matches are absorbed by the started
	 * flag.
	 */
	@Override
	public void onSceneStateChanged(AHLiveSceneState state) {
		if (state == AHLiveSceneState.STATE_STREAMER_LIVING
				|| state == AHLiveSceneState.STATE_WATCHER_LOADING
				|| state == AHLiveSceneState.STATE_WATCHER_PLAYBACK
				|| state == AHLiveSceneState.STATE_WATCHER_MEETING
				) {
			startMessages();
		}
	}

	public void startMessages() {
		if (!started) {
			started = true;
			messageManager.start();
		}
	}

	/**
	 * Builds an area-B message from 公告, with send and receive time set to now, and queues it as a
	 * batch. Null or empty text adds nothing.
	 */
	private void postAnnouncement() {
		if (!TextUtils.isEmpty(announcement)) {
			LiveChatMessage msg = new LiveChatMessage();
			msg.sender = "公告";
			msg.content = announcement;
			msg.sendTime = System.currentTimeMillis();
			msg.receiveTime = System.currentTimeMillis();
			msg.areaType = LiveChatMessageAreaType.B;
			messageManager.addBatch(msg);
		}
	}

	public void onEventMainThread(AHLiveUiChangeEvent event) {
		if (TextUtils.isEmpty(event.name)) {
			return;
		}
		if (UiChangeEnum.market_link.name().equals(event.name)) {
			onMarketLinkChanged(event.value);
		}
	}

	/**
	 * Width = min(screen - dip2px(120), dip2px(269)). If dip2px gives 360 and 807 on a 1080-pixel
	 * screen, the width is 720. Values other than "show" reset it after 300 ms.
	 */
	private void onMarketLinkChanged(Object value) {
		int standardWidth = DensityUtils.dip2px(GlobalConfig.getApplication(), 269);
		//宽度 = min(屏幕 - 120, 269)
		if ("show".equals(value)) {
			setViewWidth(Math.min(GlobalConfig.getApplication().getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(GlobalConfig.getApplication(), 120), standardWidth));
		} else {
			getView().postDelayed(() -> setViewWidth(standardWidth), 300);
		}
	}

	/**
	 * Appends each dispatched batch to whichever holder is current when it arrives.
	 */
	private class MsgDispatchListener implements MessageDispatcher.BatchListener {
		@Override
		public void onMessages(List<LiveChatMessage> messages) {
			LogFacade.warn(TAG, "onMsgDispatch AreaC, size=" + messages.size());
			contentHolder.addMessages(messages);
		}
	}

	/**
	 * Sends general messages to the dispatcher's normal input and priority ones through
	 * addAllPriority.
	 */
	private class AddedMessagesListener implements LiveChatManager.ChatDisplayListener {
		@Override
		public void onGeneralMessages(List<LiveChatMessage> messages) {
			//收到B区消息，交给消息派发器
			LogFacade.warn(TAG, "OnAddedMessages AreaB, size=" + messages.size());
			messageManager.onMessages(messages);
		}

		@Override
		public void onPriorityMessages(List<LiveChatMessage> messages) {
			//收到C区消息，交给消息派发器
			LogFacade.warn(TAG, "OnAddedMessages AreaC, size=" + messages.size());
			messageManager.addAllPriority(messages);
		}
	}
}
