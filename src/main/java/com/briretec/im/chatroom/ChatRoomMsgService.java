/*
 * Runs one chat-room conversation by linking a MsgSynchronizer, a ChatRoomBackgroundSync poller
 * and push notices. The poller asks getCursor for the newest cursor. If there is none, it calls
 * requestSync, which loads recent history through ChatRoomMsgListener. Otherwise, a server report
 * of new state for this cid makes onNewState trim the cache and re-query. Push notices arriving
 * through PushSyncListener do the same trim and query. The synchronizer reports back through
 * onNewMessages and onUpdatedMessages, which pass each list to the matching listeners.
 */
package com.briretec.im.chatroom;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.dc.MsgSynchronizer;
import com.briretec.im.dc.business.out.DCIMQueryNewStateCid;
import com.briretec.im.dc.business.out.DCIMQueryNewStateDomainData;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.push.ImMessageDispatcher;
import com.briretec.im.userinfo.UserInfoLoader;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatRoomMsgService implements ChatRoomBackgroundSync.SyncCallback, ChatRoomMsgCallback, MsgSynchronizer.ListenerCallback {
    private static final String TAG = "AHIM.ChatRoomMsgService";
    private String appKey;
    private String cid;
    MsgSynchronizer syncEngine;
    /**
     * Size passed to trimMessageCache before each re-query, on both the poll path and the push
     * path.
     */
    int pageSize = 200;
    /**
     * A value of 0 means no limit has been set: requestSync then loads 1 message, and
     * ChatRoomMsgListener skips the batch listeners.
     */
    int fetchLimit = 0;
    ChatRoomBackgroundSync syncTask = null;
    private List<MessageListCallback> msgListeners = new ArrayList();
    private List<MessageBatchCallback> stateListeners = new ArrayList();
    List<MsgBatchListener> batchListeners = new ArrayList();
    /**
     * Kept in a field so that release can unregister this same instance.
     */
    private ImMessageDispatcher.ImMessageListener pushListener = new PushSyncListener(this);
    private AHIMUserId userId;

    public ChatRoomMsgService(AHIMUserId userId, String cid, String appKey, Map map) {
        this.cid = cid;
        this.userId = userId;
        this.appKey = appKey;
        // Passing this lets the synchronizer call onNewMessages and onUpdatedMessages. Its store
        // is LocalMsgDbProvider, whose queries return no stored messages.
        this.syncEngine = new MsgSynchronizer(appKey, cid, userId, map, null, this, LocalMsgDbProvider.getInstance());
        // appKey serves as the poller's domain, and this constructor leaves the poll interval to
        // config.
        this.syncTask = new ChatRoomBackgroundSync(appKey, cid, this);
        ImMessageDispatcher.addListener(appKey, this.pushListener);
    }

    @Override // com.briretec.im.chatroom.ChatRoomMsgCallback
    public void release() {
        LogFacade.warn(TAG, "release()");
        // Push is unregistered first so that no later notice starts a query on the synchronizer
        // being released.
        ImMessageDispatcher.removeListener(this.appKey, this.pushListener);
        this.batchListeners.clear();
        this.msgListeners.clear();
        this.stateListeners.clear();
        this.syncEngine.release();
        this.syncTask.release();
        // This clears the cache of the shared loader instance, not one owned by this room.
        UserInfoLoader.getInstance().clearCache();
    }

    @Override // com.briretec.im.chatroom.ChatRoomMsgCallback
    public void setLimit(int limit) {
        // Negative values are ignored and the old limit is kept, while 0 resets to no limit.
        if (limit >= 0) {
            this.fetchLimit = limit;
        }
    }

    @Override // com.briretec.im.chatroom.ChatRoomMsgCallback
    public void loadHistory(long cursor, int count, NestedMessagesCallback nestedMessagesCallback) {
        this.syncEngine.loadHistory(cursor, count, nestedMessagesCallback);
    }

    @Override // com.briretec.im.chatroom.ChatRoomMsgCallback
    public void sendMessage(AHIMMsgSendMessage aHIMMsgSendMessage, UploadCallback uploadCallback, HashMap<String, String> map) {
        this.syncEngine.sendMessage(aHIMMsgSendMessage, uploadCallback, map);
    }

    @Override // com.briretec.im.chatroom.ChatRoomMsgCallback
    public void addMsgListener(MessageListCallback messageListCallback) {
        if (messageListCallback != null) {
            this.msgListeners.add(messageListCallback);
        }
    }

    @Override // com.briretec.im.chatroom.ChatRoomMsgCallback
    public void addStateListener(MessageBatchCallback messageBatchCallback) {
        if (messageBatchCallback != null) {
            this.stateListeners.add(messageBatchCallback);
        }
    }

    @Override // com.briretec.im.chatroom.ChatRoomMsgCallback
    public void addBatchListener(MsgBatchListener msgBatchListener) {
        if (msgBatchListener != null) {
            this.batchListeners.add(msgBatchListener);
        }
    }

    @Override // com.briretec.im.dc.MsgSynchronizer.ListenerCallback
    public void onNewMessages(ArrayList<AHIMMessage> arrayList) {
        for (MessageListCallback messageListCallback : this.msgListeners) {
            messageListCallback.onMessages(arrayList);
        }
    }

    @Override // com.briretec.im.dc.MsgSynchronizer.ListenerCallback
    public void onUpdatedMessages(ArrayList<AHIMMessage> arrayList) {
        for (MessageBatchCallback messageBatchCallback : this.stateListeners) {
            messageBatchCallback.onLoaded(arrayList);
        }
    }

    @Override // com.briretec.im.chatroom.ChatRoomMsgCallback
    public void startSync() {
        this.syncTask.start(false);
    }

    @Override // com.briretec.im.chatroom.ChatRoomBackgroundSync.SyncCallback
    public void onNewState(DCIMQueryNewStateDomainData dCIMQueryNewStateDomainData) {
        if (dCIMQueryNewStateDomainData.cids == null) {
            return;
        }
        // sync once if this room's cid has new state
        Iterator<DCIMQueryNewStateCid> it = dCIMQueryNewStateDomainData.cids.iterator();
        while (it.hasNext()) {
            DCIMQueryNewStateCid next = it.next();
            // Matching uses the appCid field. The first match triggers one query and ends the
            // scan.
            if (this.cid.equals(next.cid.appCid)) {
                LogFacade.warn(TAG, "start sync by queryNewState:cid=" + this.cid);
                // The trim comes before the query, the same order that PushSyncListener uses.
                this.syncEngine.trimMessageCache(this.pageSize);
                this.syncEngine.queryMessages((Map) null);
                return;
            }
        }
    }

    @Override // com.briretec.im.chatroom.ChatRoomBackgroundSync.SyncCallback
    public void requestSync() {
        MsgSynchronizer messageManager = this.syncEngine;
        int i = this.fetchLimit;
        // With no setLimit call or setLimit(0), the count is 1; with setLimit(50), it is 50.
        if (i == 0) {
            i = 1;
        }
        // A cursor of -1 is passed to the load. ChatRoomMsgListener restarts the poller when the
        // load completes or fails.
        messageManager.loadHistoryAround(-1L, i, new ChatRoomMsgListener(this));
    }

    @Override // com.briretec.im.chatroom.ChatRoomBackgroundSync.SyncCallback
    public long getCursor() {
        // A result of 0 or less makes the poller call requestSync instead of querying.
        return this.syncEngine.getNewestCursor();
    }
}
