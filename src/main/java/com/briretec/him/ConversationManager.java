/*
 * Implements the conversation API for one HimSession. It reads and writes conversations through a
 * ConversationDao keyed by the session key, and calls the session's conversation module and
 * business classes for server work. It also turns local-store events into notifications for two
 * listener lists. Removal and update events go straight to the conversation listeners, while the
 * many cid- and message-based events are re-read from the DAO and sent to the typing listeners.
 * Every listener notification is posted through runAsync to MainThreadExecutor2, so listener code
 * runs there rather than on the caller's thread.
 */
package com.briretec.him;

import android.text.TextUtils;

import com.briretec.him.conv.ConvClearRedPointSync;
import com.briretec.him.conv.ConvMuteSync;
import com.briretec.him.conv.ConvSetTopSync;
import com.briretec.him.conv.ConvSetVisibleSync;
import com.briretec.him.conv.ConvSyncCallback;
import com.briretec.him.conv.ConvTypingSync;
import com.briretec.him.conv.ConvUpdateExtSync;
import com.briretec.him.conv.ConvUtils;
import com.briretec.him.conv.DeliveryTypingModel;
import com.briretec.him.conv.GroupChatCreateSync;
import com.briretec.him.conv.GroupChatStatusSync;
import com.briretec.him.db.conversation.ConversationDao;
import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.event.EventData;
import com.briretec.him.event.EventListener;
import com.briretec.him.rpc.request.TypingModel;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.im.AHIMConversationApi;
import com.briretec.im.adapter.ConversationConverter;
import com.briretec.im.business.ClearRedPointBusiness;
import com.briretec.im.business.ClearUnreadCustomMessageBusiness;
import com.briretec.im.business.ConversationBusiness;
import com.briretec.im.callback.EmptyCallbackH;
import com.briretec.im.callback.EmptyCallbackI;
import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.callback.ConversationListener;
import com.briretec.im.callback.ConversationsCallback;
import com.briretec.im.callback.IdCallback;
import com.briretec.im.callback.EmptyCallbackG;
import com.briretec.im.callback.TypingListener;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMConversationFetchParam;
import com.briretec.im.model.AHIMUserId;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationManager implements AHIMConversationApi {
    /**
     * Listeners told of created, updated and removed conversations; filled by
     * addConnectionListener and emptied by reset.
     */
    private final List<ConversationListener> conversationListeners = new ArrayList<>();
    /**
     * Listeners that receive typing events and also the refreshed conversations produced by
     * refreshConversations; filled by addConversationListener, emptied by
     * removeConversationListener and reset.
     */
    private final List<TypingListener> typingListeners = new ArrayList<>();
    final HimSession context;
    final ConversationDao database;
    /**
     * event监听
     */
    private final EventListener eventListener = this::onEvent;

    public ConversationManager(HimSession context) {
        this.context = context;
        this.registerHandlers();
        this.database = new ConversationDao(context.getSessionKey());
    }

    /**
     * Maps each store event type to a handler by its numeric code. data.data is cast without
     * checks, so each code must arrive with the payload its case expects: a message list, a single
     * message, a cid list, a conversation list or a DeliveryTypingModel. Unknown codes are
     * ignored.
     */
    private void onEvent(EventData data) {
        switch (data.type) {
            case 40000:
                ArrayList<HIMMessage> msgs = (ArrayList<HIMMessage>) data.data;
                // Collects distinct cids in first-seen order, so messages from cids a, b, a yield
                // [a, b] and each conversation is re-read once.
                List<String> cids = new ArrayList<>();
                for (HIMMessage msg : msgs) {
                    if (!cids.contains(msg.cid)) {
                        cids.add(msg.cid);
                    }
                }
                refreshConversations(cids);
                break;
            case 800002:
                ArrayList<HIMMessage> msgs2 = (ArrayList<HIMMessage>) data.data;
                List<String> cids2 = new ArrayList<>();
                for (HIMMessage msg : msgs2) {
                    if (!cids2.contains(msg.cid)) {
                        cids2.add(msg.cid);
                    }
                }
                refreshConversations(cids2);
                break;
            case 800003:
                HIMMessage msg = (HIMMessage) data.data;
                // A single message yields a one-cid list.
                List<String> cids3 = new ArrayList<>();
                cids3.add(msg.cid);
                refreshConversations(cids3);
                break;
            case 40004:
                // Raw cast: the payload is used directly as the cid list.
                refreshConversations((List) data.data);
                break;
            case 40001:
            case 40007:
            case 40217:
            case 40003:
            case 40002:
                refreshConversations((ArrayList<String>) data.data);
                break;
            case 40207:
                // Removals skip the DAO and pass the cid list to the conversation listeners
                // unchanged.
                onConversationsRemoved((ArrayList<String>) data.data);
                break;
            case 40205:
            case 40203:
                onConversationsRemoved((ArrayList<String>) data.data);
                break;
            case 40200:
            case 40201:
                // Updates already carry whole conversations, so no DAO read is needed.
                onConversationsUpdated((ArrayList<HIMConversation>) data.data);
                break;
            // 输入状态
            case 40006:
                DeliveryTypingModel typingModel = (DeliveryTypingModel) data.data;
                // A null typing model is dropped.
                if (typingModel != null) {
                    onTypingEvents(typingModel.typingModels);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Subscribes to local-store events and registers eight sync push handlers, all under code 40.
     * The session's sync module is cast to SyncManager, so any other module type throws
     * ClassCastException here.
     */
    private void registerHandlers () {
        this.context.getLocalStore().addListener(eventListener);
        ((SyncManager)this.context.getSyncModule()).registerPushHandler(40, new ConvClearRedPointSync(this.context));
        ((SyncManager)this.context.getSyncModule()).registerPushHandler(40, new ConvSetVisibleSync(this.context));
        ((SyncManager)this.context.getSyncModule()).registerPushHandler(40, new ConvUpdateExtSync(context));
        ((SyncManager)this.context.getSyncModule()).registerPushHandler(40, new GroupChatCreateSync(context));
        ((SyncManager)this.context.getSyncModule()).registerPushHandler(40, new ConvMuteSync(context));
        ((SyncManager)this.context.getSyncModule()).registerPushHandler(40, new ConvSetTopSync(context));
        ((SyncManager)this.context.getSyncModule()).registerPushHandler(40, new ConvTypingSync(context));
        ((SyncManager)this.context.getSyncModule()).registerPushHandler(40, new GroupChatStatusSync(context));
    }

    @Override
    public void syncConversations(int offset, int limit, ConversationsCallback callback) {
        // Without a callback nothing is queried. Otherwise one page is read from the DAO with the
        // given offset and limit, and the converted page is posted to the caller on the main
        // thread.
        if (callback == null) {
            return;
        }
        this.database.queryConversationPage(offset, limit, true, (res) -> this.postResult(callback, (List) res));
    }

    /**
     * Conversion runs where the DAO callback runs; only the delivery to the caller is posted.
     */
    private void postResult (ConversationsCallback callback, List res) {
        final ArrayList<AHIMConversation> result = ConvertUtil.toAHIMConversations(res);
        runAsync(() -> invokeCallback(callback, result));
    }

    private static void invokeCallback(ConversationsCallback callback, ArrayList<AHIMConversation> result) {
        callback.onConversations(result);
    }

    @Override
    public void setTypingState(AHIMCid cid, boolean isMute, EmptyCallbackI callback) {
        new ConversationBusiness().mute(cid, isMute, new MuteCallback(this, callback, cid));
    }

    @Override
    public void fetchConversationList(AHIMCid cid, AHIMConversationFetchParam fetchParam, ConversationCallback callback) {
        // A null cid or an empty cid string ends the call without invoking the callback.
        if (cid == null || TextUtils.isEmpty(cid.cid)) {
            return;
        }
        List<String> cids = ConvertUtil.toCidList(cid);
        // FetchConversationCallback reduces the multi-cid result to a single conversation and may
        // then fetch it remotely.
        fetchConversations(cids, new FetchConversationCallback(this, fetchParam, callback, cid));
    }

    /**
     * First stage of a two-stage lookup: a local DAO query, followed by a server request only for
     * cids not found locally.
     */
    private void fetchConversations(final List<String> cids, final ConversationsCallback callback) {
        this.database.queryConversationsByCids(cids, true, res -> onConversationsLoaded(cids, callback, res));
    }

    private void onConversationsLoaded(List cids, ConversationsCallback callback, List res) {
        // ConvUtils.excludeExisting yields the requested cids absent from res. If [a, b] is asked
        // and only a is stored, it gives [b], so only b goes to the server while res is kept for
        // the merge.
        List<String> missingCids = ConvUtils.excludeExisting(cids, res);
        if (missingCids.isEmpty()) {
            if (callback != null) {
                // When everything is found locally, the caller is answered directly on the DAO
                // callback's thread, without runAsync.
                callback.onConversations(ConvertUtil.toAHIMConversations(res));
            }
        } else {
            loadUserConversations(missingCids, new ConversationListCallback(this, callback, res, cids));
        }
    }

    public void loadUserConversations(List<String> cids, com.briretec.him.conv.ConversationCallback callback) {
        // The cids are passed as an array. UserConversationsCallback saves the server result in
        // the DAO before passing it to callback.
        this.context.getConversationModule()
                .listByCids(cids.toArray(new String[cids.size()]), new UserConversationsCallback(this, callback));
    }

    @Override
    public void sendTypingCommand(AHIMCid cid, AHIMUserId uid, AHIMConvTypingCommand typingCommand, AHIMConvTypingMessageContent typingContent, EmptyCallbackI callback) {
        // Builds a TypingModel from the enum values and formatted ids, then sends it through the
        // conversation module; TypingCallback handles the reply.
        TypingModel model = new TypingModel();
        model.command = typingCommand.getValue();
        model.type = typingContent.getValue();
        model.conversationId = ConvertUtil.formatCid(cid);
        model.receiver = ConvertUtil.toUidString(uid);
        this.context.getConversationModule().sendTyping(model, new TypingCallback(this, callback, cid));
    }

    @Override
    public void sendCustomMessage(AHIMCid cid, String contentType, Map responseBody, Map<String, String> attributes, EmptyCallbackG callback) {
        // Marks the conversation read through ClearRedPointBusiness, after a warning log and a
        // monitor event keyed by the formatted cid. cid must be non-null, since its domain and cid
        // fields are read.
        String cidStr = ConversationConverter.formatCid(cid);
        LogFacade.warn("HAIM.Conv", "ClearRedPoint:cid=" + cid);
        MonitorLog.logEventWithExt("HAIM.Conv", "ClearRedPoint", cidStr, null, (String) null);
        new ClearRedPointBusiness(cid, callback).markReadConv(cid.domain, cid.cid, contentType, responseBody, attributes);
    }

    @Override
    public void fetchMessageStatus(AHIMCid cid, Map messageStatus, EmptyCallbackH callback) {
        // Clears unread at-messages of cid through ClearUnreadCustomMessageBusiness, passing
        // messageStatus through.
        LogFacade.warn("HAIM.Conv", "ClearUnreadAtMessage:cid=" + cid);
        new ClearUnreadCustomMessageBusiness(cid, callback).clearUnreadAtMessage(cid, messageStatus);
    }

    @Override
    public void deleteConversation(AHIMCid cid, Map messageStatus, EmptyCallbackH callback) {
        // Clears unread red-packet messages of cid with the fixed token "luck". This is the same
        // business call sendCommand makes with a caller-supplied token.
        LogFacade.warn("HAIM.Conv", "ClearUnreadRedPacketMessage:cid=" + cid);
        new ClearUnreadCustomMessageBusiness(cid, callback).clearUnreadRedPacketMessage(cid, "luck",messageStatus);
    }

    @Override
    public void sendCommand(AHIMCid cid, String token, Map messageStatus, EmptyCallbackH callback) {
        LogFacade.warn("HAIM.Conv", "ClearUnreadDirectionRedPacketMessage:cid=" + cid);
        new ClearUnreadCustomMessageBusiness(cid, callback).clearUnreadRedPacketMessage(cid, token, messageStatus);
    }

    @Override
    public void addConnectionListener(ConversationListener conversationListener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        this.conversationListeners.add(conversationListener);
    }

    @Override
    public void addConversationListener(TypingListener typingListener) {
        // Adds to typingListeners, the list that also receives conversations re-read by
        // refreshConversations.
        this.typingListeners.add(typingListener);
    }

    @Override
    public void removeConversationListener(TypingListener typingListener) {
        // List.remove drops only the first matching entry.
        this.typingListeners.remove(typingListener);
    }

    @Override
    public void fetchConversationInfo(AHIMCid cid, IdCallback callback) {
        // Clears the conversation on the server through the conversation module.
        // ClearConversationCallback then deletes its local messages and reports cid.
        String cidStr = ConvertUtil.formatCid(cid);
        this.context.getConversationModule().clearConversation(cidStr, new ClearConversationCallback(this, cidStr, callback, cid));
    }

    @Override
    public void reset() {
        // Store events stop reaching this manager; the push handlers registered in the constructor
        // are not touched here.
        this.conversationListeners.clear();
        this.typingListeners.clear();
        this.context.getLocalStore().removeListener(this.eventListener);
    }

    void onConversationsCreated(ArrayList<HIMConversation> conversations) {
        // Called by FirstLoadCallback after a first-page load, with an empty list on failure.
        // Listeners receive the converted list through onUpdated on the main thread.
        final ArrayList<AHIMConversation> aConversations = ConvertUtil.toAHIMConversations(conversations);
        runAsync(() -> notifyConversationsCreated(aConversations));
    }

    private void notifyConversationsCreated(ArrayList<AHIMConversation> conversations) {
        for (ConversationListener listener : this.conversationListeners) {
            listener.onUpdated(conversations);
        }
    }

    private void onConversationsUpdated(ArrayList<HIMConversation> conversations) {
        // An empty input, or an empty conversion result, sends nothing.
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        final ArrayList<AHIMConversation> aConversations = ConvertUtil.toAHIMConversations(conversations);
        if (aConversations == null || aConversations.size() <= 0) {
            return;
        }
        runAsync(() -> notifyConversationsUpdated(aConversations));
    }

    private void notifyConversationsUpdated(ArrayList<AHIMConversation> conversations) {
        for (ConversationListener listener : this.conversationListeners) {
            listener.onConversations(conversations);
        }
    }

    private void refreshConversations (List<String> cids) {
        // Null or empty input skips the DAO query. Otherwise the rows found are forwarded to the
        // typing listeners as conversations.
        if (cids == null || cids.isEmpty()) {
            return;
        }
        database.queryConversationsByCids(cids, true, res -> onReadStateChanged((List)res));
    }

    private void onReadStateChanged(List res) {
        // The DAO result is cast to ArrayList, so the DAO must deliver one.
        dispatchReadState((ArrayList<HIMConversation>) res);
    }

    private void dispatchReadState(ArrayList<HIMConversation> convs) {
        if (convs == null || convs.isEmpty()) {
            return;
        }
        final ArrayList<AHIMConversation> aConvs = ConvertUtil.toAHIMConversations(convs);
        runAsync(() -> notifyReadState(aConvs));
    }

    private void notifyReadState(ArrayList<AHIMConversation> convs) {
        for (TypingListener listener : this.typingListeners) {
            listener.onConversations(convs);
        }
    }

    private void onConversationsRemoved (ArrayList<String> cids) {
        // cids reaches listeners unchanged, even if null or empty.
        runAsync(() -> notifyConversationsRemoved(cids));
    }

    private void notifyConversationsRemoved (ArrayList<String> cids) {
        for (ConversationListener listener : this.conversationListeners) {
            listener.onRemoved(cids);
        }
    }

    /**
     * 输入状态
     */
    private void onTypingEvents(List<TypingModel> typingModels) {
        // Empty or null lists are dropped before posting.
        if (typingModels == null || typingModels.isEmpty()) {
            return;
        }
        runAsync(() -> notifyTyping(typingModels));
    }

    private void notifyTyping(List<TypingModel> typingModels) {
        // Each model is sent to every typing listener in turn. command and type must be non-null,
        // because intValue is called on them.
        for (TypingModel typingModel : typingModels) {
            for (TypingListener listener : this.typingListeners) {
                listener.onTyping(ConvertUtil.parseCid(typingModel.conversationId),
                        AHIMConvTypingCommand.forValue(typingModel.command.intValue()), AHIMConvTypingMessageContent.forValue(typingModel.type.intValue()));
            }
        }
    }

    public void loadFirstPage(ConvSyncCallback callback) {
        // The page size comes from the engine's API object, which must be an AppAuthInfo.
        // listNewest starts at 0, and FirstLoadCallback stores the page and notifies listeners.
        AppAuthInfo info = (AppAuthInfo) HimEngine.getInstance().getApi();
        this.context.getConversationModule().listNewest(0L, info.pageSize, new FirstLoadCallback(this, callback));
    }

    void runAsync(Runnable runnable) {
        // The single point through which listener and callback delivery is posted to
        // MainThreadExecutor2; the callback classes also post through it.
        MainThreadExecutor2.getInstance().post(runnable);
    }
}
