/*
 * Connects a chat manager to a message panel. Chat-room messages pass from ChatRoomListener into a
 * MessageDispatcher, and the batches it emits reach the panel through AreaCListener. Dispatching
 * starts once, on the first living or watcher scene state, and a notice is posted once as an
 * area-B message. EventBus UI-change events narrow or restore the panel width. release stops the
 * dispatcher and unregisters from the bus.
 */
package com.briretec.live.streamer.chat;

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

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChatPresenter implements LiveComponent {

  private final static String TAG = "com.briretec.live.streamer.b.a";

  private LiveChatListener customPanel;
  private LiveChatManager chatRoomManager;
  private ChatRoomListener roomListener;
  private MessageDispatcher messageManager;
  private AreaCListener areaCListener;

  private boolean started = false;
  private String notice;
  private boolean noticeShown = false;
  /**
   * Stays true until a manager that is not paused is set. That first manager is resumed; any later
   * one that is not paused is paused.
   */
  private boolean firstConnect = true;

  public ChatPresenter(LiveChatListener customPanel) {
    this.customPanel = customPanel;
    messageManager = new MessageDispatcher();

    areaCListener = new AreaCListener();
    messageManager.addListener(areaCListener);

    roomListener = new ChatRoomListener();

    // Must stay paired with the unregister in release, or the bus keeps this presenter
    // reachable.
    EventBus.getDefault().register(this);
  }

  public void setCustomPanel(LiveChatListener customPanel) {
    this.customPanel = customPanel;
  }

  public void setChatRoomManager(LiveChatManager chatRoomManager) {
    LogFacade.log(TAG, "setLiveChatRoomManager()");
    // The dispatcher is attached before the pause check, so even a paused manager routes messages
    // to roomListener.
    chatRoomManager.setDispatcher(roomListener);
    this.chatRoomManager = chatRoomManager;
    // Example: the first call with a running manager resumes it and clears firstConnect. A second
    // call with a running manager pauses it. A paused manager is left alone and does not use up
    // firstConnect.
    if (chatRoomManager.isPaused()) {
      return;
    } else if (firstConnect) {
      firstConnect = false;
      chatRoomManager.resume();
    } else {
      chatRoomManager.pause();
    }
  }

  public void setNotice(String notice) {
    this.notice = notice;
    // Only the first call posts. Later calls just replace notice. If the first notice was empty,
    // noticeShown is still set, so no notice is ever posted.
    if (!noticeShown) {
      noticeShown = true;
      postNotice();
    }
  }

  @Override
  public View getView() {
    return customPanel.getContentView();
  }

  @Override
  public void onSceneAttached(AHLiveScene scene) {
    // Do nothing
  }

  public void setWidth(int width) {
    View view = getView();
    // Without a view or existing layout params the width change is silently dropped.
    if (view != null && view.getLayoutParams() != null) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.width = width;
      view.setLayoutParams(layoutParams);
    }
  }

  @Override
  public void onSceneDetached(AHLiveScene scene) {
    //Do nothing
  }

  @Override
  public void release() {
    LogFacade.log(TAG, "onDestroy()");
    // started stays true after this, so a later startMessages call will not start the dispatcher
    // again.
    messageManager.removeListener(areaCListener);
    messageManager.stop();
    if (customPanel != null) {
      customPanel.scrollToBottom();
    }
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onSceneStateChanged(AHLiveSceneState state) {
    // Only these four states start dispatching; startMessages ignores repeat calls.
    if (state == AHLiveSceneState.STATE_STREAMER_LIVING
        || state == AHLiveSceneState.STATE_WATCHER_LOADING
        || state == AHLiveSceneState.STATE_WATCHER_PLAYBACK
        || state == AHLiveSceneState.STATE_WATCHER_MEETING) {
      startMessages();
    }
  }

  public void startMessages() {
    if (!started) {
      started = true;
      messageManager.start();
    }
  }

  private void postNotice() {
    // A null or empty notice posts nothing.
    if (TextUtils.isEmpty(notice)) {
      return;
    }
    LiveChatMessage msg = new LiveChatMessage();
    msg.sender = "公告";
    msg.content = notice;
    msg.sendTime = System.currentTimeMillis();
    msg.receiveTime = System.currentTimeMillis();
    msg.areaType = LiveChatMessageAreaType.B;
    messageManager.addBatch(msg);
  }

  /**
   * 区域C，消息接收与展示
   */
  private class AreaCListener implements MessageDispatcher.BatchListener {

    @Override
    public void onMessages(List<LiveChatMessage> messages) {
      LogFacade.log(TAG, "onMsgDispatch AreaC, size=" + messages.size());
      customPanel.addMessages(messages);
    }
  }

  private class ChatRoomListener implements LiveChatManager.ChatDisplayListener {

    @Override
    public void onGeneralMessages(List<LiveChatMessage> messages) {
      LogFacade.log(TAG, "OnAddedMessages AreaB, size=" + messages.size());
      // General messages go through the dispatcher's onMessages, priority messages through
      // addAllPriority.
      messageManager.onMessages(messages);
    }

    @Override
    public void onPriorityMessages(List<LiveChatMessage> messages) {
      LogFacade.log(TAG, "OnAddedMessages AreaC, size=" + messages.size());
      messageManager.addAllPriority(messages);
    }
  }

  /**
   * EventBus calls this on the main thread because of the onEventMainThread method name. Events
   * with an empty name are ignored, and only market_link is handled.
   */
  public void onEventMainThread(AHLiveUiChangeEvent event) {
    if (TextUtils.isEmpty(event.name)) {
      return;
    }
    if (UiChangeEnum.market_link.name().equals(event.name)) {
      animateMarketLink(event.value);
    }
  }

  private void animateMarketLink(Object value) {
    // Example: on "show" the width is min(screen width − 120dp, 269dp), so a 360dp screen gives
    // 240dp. Any other value, null included, restores 269dp after 300 ms.
    int defaultWidth = DensityUtils.dip2px(GlobalConfig.getApplication(), 269.0F);
    if ("show".equals(value)) {
      int minWidth = GlobalConfig.getApplication().getResources().getDisplayMetrics().widthPixels
          - DensityUtils.dip2px(GlobalConfig.getApplication(), 120.0F);
      setWidth(Math.min(minWidth, defaultWidth));
    } else {
      getView().postDelayed(() -> applyWidth(defaultWidth), 300);
    }
  }

  private void applyWidth(int width) {
    setWidth(width);
  }
}
