/*
 * Feeds live chat into a chat-box view for a live scene. A bound LiveChatManager hands general and
 * priority messages to an internal MessageDispatcher, and its batches go to the content holder.
 * Playback messages and recall events skip the dispatcher and go straight to the holder. The
 * announcement is queued into the same dispatcher as an area-B message. The dispatcher is started
 * at most once, by startMessages, reached from bindChatRoom or four scene states; release detaches
 * and stops it.
 */
package com.briretec.live.component;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.custom.LiveChatListener;
import com.briretec.client.livebase.event.AHLiveChatRecallMsgEvent;
import com.briretec.client.livebase.event.AHLiveUiChangeEvent;
import com.briretec.client.livebase.event.UiChangeEnum;
import com.briretec.client.livebase.message.LiveChatManager;
import com.briretec.client.livebase.message.LiveChatMessage;
import com.briretec.client.livebase.message.LiveChatMessageAreaType;
import com.briretec.client.livebase.message.MessageDispatcher;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class ChatRoomComponent extends BaseLiveComponent {
    private static final String TAG = "com.briretec.live.component.c";

    /**
     * Overwritten by each setAnnouncement call, but only the value present at the first call is
     * ever posted.
     */
    private String announcement;
    /**
     * Keeps startMessages from starting the dispatcher more than once, however many binds or state
     * changes arrive.
     */
    private boolean messagesStarted = false;
    /**
     * Set by the first setAnnouncement call even when its text is empty, so an empty first
     * announcement means none is shown later.
     */
    private boolean announced = false;
    /**
     * Stays true until the first bind with an unpaused manager, and decides whether that bind
     * resumes or pauses it.
     */
    private boolean firstSetup = true;

    /**
     * Supplies the view returned by getView and receives every message, directly or through the
     * dispatcher.
     */
    private LiveChatListener contentHolder; // 消息内容渲染器
    private MessageDispatcher messageManager; // 消息派发器
    /**
     * Kept as a field so release can remove the same instance it added.
     */
    private ChatMsgDispatchListener dispatchListener;
    /**
     * Installed as the manager's dispatcher by bindChatRoom.
     */
    private ChatAddedMessagesListener roomListener;
    /**
     * Installed as the manager's playback scheduler by bindChatRoom.
     */
    private LiveChatManager.ReceiveListener chatRoomListener;

    /**
     * Wires the dispatcher to the holder here but does not start it; that waits for startMessages.
     */
    public ChatRoomComponent(FragmentActivity activity, LiveChatListener contentHolder) {
        super(activity);
        this.contentHolder = contentHolder;
        messageManager = new MessageDispatcher();
        dispatchListener = new ChatMsgDispatchListener();
        messageManager.addListener(dispatchListener);
        roomListener = new ChatAddedMessagesListener();
        chatRoomListener = new BoxMessageListener();
    }

    @Override
    public void onLiveInfo(AHLiveInfo liveInfo) {
        // 角色为 2 时使用主播公告
        if (LiveRoleUtils.getRole() == 2) {
            // Only the first announcement reaches the chat; later live info updates only the
            // stored text.
            setAnnouncement(liveInfo.liveFixedProperties.announcementHost);
        } else {
            setAnnouncement(liveInfo.liveFixedProperties.announcementAudience);
        }
    }

    /**
     * Hooks the manager's display and playback output into this component, then starts the
     * dispatcher. With an unpaused manager, the first bind calls resume and every later bind calls
     * pause. A paused manager is left as it is.
     */
    public void bindChatRoom(LiveChatManager liveChatRoomManager) {
        LogFacade.warn(TAG, "setLiveChatRoomManager()");
        liveChatRoomManager.setDispatcher(roomListener);
        liveChatRoomManager.setPlaybackScheduler(chatRoomListener);
        if (!liveChatRoomManager.isPaused()) {
            if (firstSetup) {
                firstSetup = false;
                liveChatRoomManager.resume();
            } else {
                liveChatRoomManager.pause();
            }
        }
        startMessages();
    }

    /**
     * Posts the text on the first call only; each later call just replaces the stored field.
     */
    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
        if (!announced) {
            announced = true;
            postAnnouncement();
        }
    }

    /**
     * Delegates to the holder, so the scene shows whatever view the holder owns.
     */
    @Override
    public View getView() {
        return contentHolder.getContentView();
    }

    /**
     * After the base release, it detaches the batch listener, stops the dispatcher and scrolls the
     * holder to its end.
     */
    @Override
    public void release() {
        super.release();
        LogFacade.warn(TAG, "onDestroy()");
        messageManager.removeListener(dispatchListener);
        messageManager.stop();
        if (null != contentHolder) {
            contentHolder.scrollToBottom();
        }
    }

    /**
     * Live streaming and watcher loading, playback or meeting start delivery. For example,
     * reaching STATE_WATCHER_PLAYBACK after a bind has already started it changes nothing, because
     * of messagesStarted.
     */
    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {
        super.onSceneStateChanged(state);
        if (state == AHLiveSceneState.STATE_STREAMER_LIVING
                || state == AHLiveSceneState.STATE_WATCHER_LOADING
                || state == AHLiveSceneState.STATE_WATCHER_PLAYBACK
                || state == AHLiveSceneState.STATE_WATCHER_MEETING
                ) {
            startMessages();
        }
    }

    public void startMessages() {
        if (!messagesStarted) {
            messagesStarted = true;
            messageManager.start();
        }
    }

    /**
     * Wraps the text as a message from 公告, with both times set to now and area type B, and queues
     * it as a batch. Null or empty text adds nothing.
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

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * Changes only the width of the existing layout params. It does nothing if the holder gives no
     * view or the view has no params yet.
     */
    public void setViewWidth(int width) {
        View view = getView();
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    /**
     * Recalled messages go straight to onMessagesAdded; an event whose list is null is ignored.
     */
    public void onEventMainThread(AHLiveChatRecallMsgEvent event) {
        if (contentHolder != null && event.msgs != null) {
            contentHolder.onMessagesAdded(event.msgs);
        }
    }

    /**
     * A null or empty name returns at once, and names other than market_link are ignored.
     */
    public void onEventMainThread(AHLiveUiChangeEvent event) {
        if (TextUtils.isEmpty(event.name)) {
            return;
        }
        if (UiChangeEnum.market_link.name().equals(event.name)) {
            onMarketLinkChanged(event.value);
        }
    }

    /**
     * When the value is "show", the width becomes min(screen width - dip2px(120), dip2px(269)). On
     * a 1080-pixel screen where dip2px gives 360 and 807, that is min(720, 807) = 720. Any other
     * value restores the standard width.
     */
    private void onMarketLinkChanged(Object value) {
        int standardWidth = DensityUtils.dip2px(GlobalConfig.getApplication(), 269);
        //宽度 = min(屏幕 - 120, 269)
        if ("show".equals(value)) {
            setViewWidth(Math.min(GlobalConfig.getApplication().getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(GlobalConfig.getApplication(), 120), standardWidth));
        } else {
            // Applied 300 ms later through the view's handler, so getView must not be null at this
            // point.
            getView().postDelayed(() -> setViewWidth(standardWidth), 300);
        }
    }

    /**
     * Left empty: detaching from a scene stops nothing; only release does.
     */
    @Override
    public void onSceneDetached(AHLiveScene scene) {
    }

    /**
     * Last step of the dispatcher path: each emitted batch is appended to the holder with
     * addMessages.
     */
    private class ChatMsgDispatchListener implements MessageDispatcher.BatchListener {
        @Override
        public void onMessages(List<LiveChatMessage> messages) {
            LogFacade.warn(TAG, "onMsgDispatch AreaC, size=" + messages.size());
            contentHolder.addMessages(messages);
        }
    }

    /**
     * Turns the manager's display callbacks into dispatcher input, so the dispatcher decides when
     * messages are shown.
     */
    private class ChatAddedMessagesListener implements LiveChatManager.ChatDisplayListener {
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

    /**
     * Playback path: non-empty lists are shown at once through onMessagesAdded, and null or empty
     * lists are dropped.
     */
    private class BoxMessageListener implements LiveChatManager.ReceiveListener {
        @Override
        public void onMessages(List<LiveChatMessage> messages) {
            if (messages != null && messages.size() > 0) {
                contentHolder.onMessagesAdded(messages);
            }
        }
    }

}
