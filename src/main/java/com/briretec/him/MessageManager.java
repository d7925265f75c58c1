/*
 * Manages chat messages for one session: paged history reads from the local database, sending and
 * resending, extension updates, and fan-out of store events to registered listeners. The history
 * reads walk rows returned by MessageDBHelper and keep only a contiguous run, judged by the
 * breakTag bits and the isFirst flag. If that run is short on a first round, they ask the
 * conversation module for remote rows through ListMsgCallback or PreviousMsgsCallback. Sending
 * goes through media preparation, a local insert, an optional MessageProcessor, and then
 * sendMessageRemote. The constructor subscribes eventListener to the session's local store, and
 * dispatchEvent routes each event type to one of two listener lists until release unsubscribes it.
 */
package com.briretec.him;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.ark.AIMConvType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.him.event.EventData;
import com.briretec.him.event.EventListener;
import com.briretec.him.stat.SendRecord;
import com.briretec.him.stat.SendStats;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.convert.HimExecutor;
import com.briretec.him.convert.MessageIds;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.db.conversation.MessageDBHelper;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.model.MessageBatch;
import com.briretec.him.msg.ClearEventSyncHandler;
import com.briretec.him.msg.MessageProcessor;
import com.briretec.him.msg.MsgExtEventSyncHandler;
import com.briretec.him.msg.MsgListUtils;
import com.briretec.him.msg.ReadToReaderSyncHandler;
import com.briretec.him.msg.ReadToSenderSyncHandler;
import com.briretec.him.msg.RecallSyncHandler;
import com.briretec.him.msg.RemoveSyncHandler;
import com.briretec.him.msg.UserMessageSyncHandler;
import com.briretec.him.rpc.request.MessageReceiverScopeModel;
import com.briretec.him.rpc.request.RequestParams;
import com.briretec.him.rpc.request.SendMessageModel;
import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMMessageApi;
import com.briretec.im.adapter.ConversationConverter;
import com.briretec.im.business.MessageBusiness;
import com.briretec.im.business.RecallMsgBusiness;
import com.briretec.im.business.UpdateMsgExtensionBusiness;
import com.briretec.im.callback.Completion;
import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.callback.MessageSendListener;
import com.briretec.im.callback.MessagesCallback;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.callback.UploadCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.convert.MessageConverter;
import com.briretec.im.convert.StatReporter;
import com.briretec.im.dc.DCIMMsgContentType;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMediaOption;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.upload.AHIMUploadConfig;
import com.briretec.im.upload.UploadManager;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Public entry points either hand work to HimExecutor.post or call the DAO directly. Every
 * listener and caller callback is delivered through MainThreadExecutor2.getInstance().post, so
 * callbacks never run inline inside a DAO callback.
 */
public class MessageManager implements AHIMMessageApi {

    private static final String TAG = "HAIM.Msg";
    /**
     * Session supplying the session key, the local event store, the sync module and the
     * conversation module used for remote calls.
     */
    final HimSession context;
    /**
     * Its domain is written into each SendRecord, and its uid is passed to
     * UploadManager.prepareMedia.
     */
    private AHIMUserId userId;

    /**
     * Filled by addMessageListener. These listeners receive onUpdated, onDeleted, onLoaded and
     * onAdded batches. Most notify methods skip their database read when this list is empty.
     */
    private List<MessageBatchCallback> statusListeners = new ArrayList<>();
    /**
     * Filled by addStatusListener. These listeners receive onMessages for newly added messages and
     * for local-extension changes by id.
     */
    private List<MessageListCallback> messageListeners = new ArrayList<>();
    /**
     * Default upload settings, replaced in the constructor when the options map carries a
     * parseable "AHIMUploadConfig" JSON string.
     */
    AHIMUploadConfig uploadConfig = new AHIMUploadConfig();

    /**
     * When null, sends and resends call sendMessageRemote directly; otherwise the message first
     * goes through processMessage with a PreSendCallback or ResendCallback.
     */
    private MessageProcessor msgHandler;
    /**
     * Kept in a field so that release can remove the exact listener instance that registerHandlers
     * added.
     */
    private EventListener eventListener = (data) -> {
        dispatchEvent(data);
    };

    /**
     * Created from the session key, so each session reads its own store. Every query reports its
     * result through a lambda callback rather than a return value.
     */
    MessageDBHelper messageDao;

    public MessageManager(HimSession session, AHIMUserId userId, HashMap<String, String> options) {
        this.context = session;
        this.userId = userId;
        this.messageDao = new MessageDBHelper(context.getSessionKey());
        // A null options map or a missing or empty entry leaves the default config. A parse
        // exception is logged and also keeps the default.
        if (options != null) {
            try {
                if (!TextUtils.isEmpty(options.get("AHIMUploadConfig"))) {
                    uploadConfig = JSON.parseObject(options.get("AHIMUploadConfig"), AHIMUploadConfig.class);
                }
            } catch (Exception e) {
                LogFacade.error(TAG, "parse uploadConfig error: " + e.getMessage());
            }
        }
        // Runs last, after messageDao and uploadConfig are set, because store events delivered to
        // dispatchEvent use messageDao.
        registerHandlers();
    }

    /**
     * Routes store events by their numeric type. The payload type depends on the event: a message
     * list, a list of ids, or a single HIMMessage. Each cast here assumes the poster used that
     * shape, and any other type code is ignored.
     */
    private void dispatchEvent(EventData data) {
        // Type 800002 is posted by onMessageAdded after a local insert, so a message being sent
        // reaches messageListeners through this branch.
        if (data.type == 40000 || data.type == 800002) {
            ArrayList<HIMMessage> msgs = (ArrayList<HIMMessage>) data.data;
            notifyAddedMessages(msgs);
        } else if (data.type == 40106) {
            LogFacade.warn(TAG, "conv msg clear: " + data.data);
        } else if (data.type == 40104) {
            notifyMessagesRecalled((ArrayList<String>) data.data);
        } else if (data.type == 40102) {
            notifyReadStatusChange((List<String>) data.data);
        } else if (data.type == 40103) {
            notifyUnreadCountChange((List<String>) data.data);
        } else if (data.type == 40105 || data.type == 40108) {
            ArrayList<String> ids = (ArrayList<String>) data.data;
            messageDao.listMessagesByMids(ids, (messages) ->{
                onDbExtChange(messages);
            });
        } else if (data.type == 800001) {
            notifyStoredMessages((List<HIMMessage>) data.data);
        } else if (data.type == 800003) {
            HIMMessage msg = (HIMMessage) data.data;
            notifySendStatusChange(msg.localId);
        } else if (data.type == 800004) {
            ArrayList<String> ids = (ArrayList<String>) data.data;
            notifyLocalExtChangeByIds(ids);
        }
    }

    private void onDbExtChange(List<HIMMessage> messages) {
        notifyExtChange(messages);
    }

    /**
     * Adds the store listener, then registers seven sync handlers, all under push key 40, on the
     * sync module cast to SyncManager. The cast throws if the session returns another
     * implementation.
     */
    private void registerHandlers() {
        context.getLocalStore().addListener(eventListener);
        ((SyncManager)context.getSyncModule()).registerPushHandler(40, new UserMessageSyncHandler(context));
        ((SyncManager)context.getSyncModule()).registerPushHandler(40, new ClearEventSyncHandler(context));
        ((SyncManager)context.getSyncModule()).registerPushHandler(40, new RecallSyncHandler(context));
        ((SyncManager)context.getSyncModule()).registerPushHandler(40, new RemoveSyncHandler(context));
        ((SyncManager)context.getSyncModule()).registerPushHandler(40, new MsgExtEventSyncHandler(context));
        ((SyncManager)context.getSyncModule()).registerPushHandler(40, new ReadToReaderSyncHandler(context));
        ((SyncManager)context.getSyncModule()).registerPushHandler(40, new ReadToSenderSyncHandler(context));
    }

    protected void setMsgHandler(MessageProcessor handler) {
        this.msgHandler = handler;
    }

    public MessageProcessor getMsgHandler() {
        return msgHandler;
    }
    /**
     * 获取本地聊天记录。
     * @param cid 会话id。
     * @param offset 查询游标。
     * @param limit 查询消息的条数。
     * @param callback 查询消息的回调。
     */
    public void listLocalMessages(AHIMCid cid, long offset, int limit, MessagesCallback callback) {
        // With no callback there is nobody to report to, so no query is issued.
        if (callback == null) {
            return;
        }
        // A negative offset is clamped to 0, and at most 100 rows are read. The second onMessages
        // argument is computed against the uncapped limit. For example, with limit 150 at most 100
        // rows come back, so it is false.
        long offsetReal = Math.max(0, offset);
        String cidStr = ConvertUtil.formatCid(cid);
        messageDao.listPreviousMessages(cidStr, offsetReal, Math.min(limit, 100), (messages) -> {
            notifyLocalMessages(callback, limit, messages);
        });
    }

    /**
     * 截取本地连续的消息并回调
     */
    private static void notifyLocalMessages(MessagesCallback callback, int limit, List<HIMMessage> messages) {
        int localSize;
        ArrayList<HIMMessage> localWithoutGap = new ArrayList<>();
        int size = messages.size();
        LogFacade.warn(TAG, "local size:" + size);
        // 局部连续：排除中间出现的断点。
        int i = 0;
        while (i < size) {
            HIMMessage one = messages.get(i);
            // For rows after the first, breakTag is unboxed without a null check, so those rows
            // must carry a non-null breakTag.
            if (i > 0 && (one.breakTag & 1) != 1) {
                LogFacade.warn(TAG, "msg forward cut off:" + one.mid);
                break;
            }
            localWithoutGap.add(one);
            if (one.isFirst != null && one.isFirst == 1) {
                LogFacade.warn(TAG, "find last msg:" + one.mid);
                break;
            }
            if (one.breakTag != null && (one.breakTag & 2) != 2) {
                LogFacade.warn(TAG, "msg backward cut off:" + one.mid);
                break;
            }
            ++i;
        }
        localSize = localWithoutGap.size();
        // The kept run is reversed before conversion, so the caller gets the rows in the opposite
        // order from the DAO result.
        List<HIMMessage> result = MsgListUtils.reverseCopy(localWithoutGap);
        ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessages(result);
        // localSize counts only contiguous rows, so a gap makes this flag false even if the
        // database returned a full page.
        callback.onMessages(ahMsgs, localSize >= limit);
    }

    /**
     * Starts a first round, marked by a null batch, which allows a remote fallback when the local
     * run is short.
     */
    private void listNextMessagesLocal(AHIMCid cid, long offset, int limit, NestedMessagesCallback callback) {

        String cidStr = ConvertUtil.formatCid(cid);
        queryNextMessages(cidStr, offset, limit, null, callback);
    }

    /**
     * 获取指定位置与正序之间的聊天记录，向后查询目标位置之后的数据时使用。
     * @param cid 会话 id。
     * @param offset 查询游标。
     * @param limit 查询消息的条数。
     * @param callback 查询消息的回调。
     */
    @Override
    public void queryHistory(AHIMCid cid, Map options, long offset, int limit, NestedMessagesCallback callback) {
        // The options map is not used; only cid, offset and limit reach the local query.
        HimExecutor.post(() -> listNextMessagesLocal(cid, offset, limit, callback));
    }

    /**
     * A null batch means a first, caller-started round: it is logged and may fall back to the
     * remote side. A non-null batch marks a round that carries remote results. It relaxes the gap
     * check on the first row and always delivers what it finds.
     */
    void queryNextMessages(String cidStr, long offset, int limit, MessageBatch batch, NestedMessagesCallback callback) {
        if (batch == null) {
            LogFacade.warn(TAG, "listNextMsgs cid:"
                    + cidStr + " cursor:" + offset
                    + " count:" + limit);
        }
        long offsetReal = Math.max(0, offset);
        int limitReal = Math.min(limit, 100);
        messageDao.listNextMessages(cidStr, offsetReal, limitReal, (messages) -> {
            filterNextMessages(batch, limitReal, callback, cidStr, offsetReal, offset, limit, messages);
        });
    }

    /**
     * limitReal is the capped page size used to decide on the remote fallback. limitReal2 is the
     * caller's original limit, forwarded to ListMsgCallback.
     */
    private void filterNextMessages(MessageBatch batch, int limitReal, NestedMessagesCallback callback, String cidStr, long offsetReal, long offset, int limitReal2, List<HIMMessage> messages) {
        ArrayList<HIMMessage> localWithoutGap = new ArrayList<>();
        int size = messages.size();
        LogFacade.warn(TAG, "local size:" + size);
        // 局部连续：排除中间出现的断点。
        int i = 0;
        while (i < size) {
            HIMMessage one = messages.get(i);
            // This uses the opposite bits from the previous-page walk: bit value 2 must be set to
            // continue, and bit value 1 missing ends the run after the row is kept. When batch is
            // non-null, the first row is accepted even without bit 2.
            boolean hasGap = ((one.breakTag & 2) != 2) && (batch == null || i > 0);
            if (hasGap) {
                LogFacade.warn(TAG, "msg forward cut off:" + one.mid);
                break;
            }
            localWithoutGap.add(one);
            if (one.breakTag != null && (one.breakTag & 1) != 1) {
                LogFacade.warn(TAG, " msg forward cut off:" + one.mid);
                break;
            }
            ++i;
        }
        int localSizeReal = localWithoutGap.size();
        int localSize = localSizeReal;
        boolean isRemoteRecurrent = batch != null;
        // 拿到的local数据量和允许拿到的数据量
        LogFacade.warn(TAG, "valid msg size:" + localSize + " isRemoteRecurrent:" + isRemoteRecurrent);
        // Example: offset 1000, limit 30, and 10 contiguous local rows in the first round lead to
        // a forward remote request with cursor 999 and count 50. The 10 local rows travel inside
        // ListMsgCallback.
        if ((localSize < limitReal) && batch == null) {
            // 往前找Cursor-1
            long remoteCursor = Math.max(0, offsetReal - 1);
            // Remote pages are never smaller than 50 rows, even for small limits.
            int remoteCount = Math.max(limitReal, 50);
            listRemoteUserMessages(cidStr, remoteCursor, remoteCount, true, new ListMsgCallback(this, callback, cidStr, offset, limitReal2, localWithoutGap));
        } else {
            // This branch covers a full local page and every non-null batch round. Rows are
            // delivered in DAO order, without the reversal used for previous pages.
            if (callback != null) {
                final List<HIMMessage> localWithoutGapReal = localWithoutGap;
                ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessages(localWithoutGapReal);
                MainThreadExecutor2.getInstance().post(() -> deliverNextMessages(callback, ahMsgs));
            }
        }
    }

    /**
     * The more-data flag is always true on this path, whatever the row count.
     */
    private static void deliverNextMessages(NestedMessagesCallback callback, ArrayList<AHIMMessage> ahMsgs) {
        callback.onMessages(ahMsgs, true);
    }

    /**
     * The start time is taken here so deliverPreviousMessages can report the latency of the whole
     * round, including any remote fetch.
     */
    private void listPreviousMessagesLocal(AHIMCid cid, long offset, int limit, RoundMessagesCallback callback) {
        String cidStr = ConvertUtil.formatCid(cid);
        queryPreviousMessages(cidStr, offset, limit, null, callback, SystemClock.elapsedRealtime());
    }

    /**
     * 获取指定位置与逆序之间的聊天记录，向前查询目标位置之前的数据时使用。
     * @param cid 会话 id。
     * @param offset 查询游标。
     * @param limit 查询消息的条数。
     * @param callback 查询消息的回调。
     */
    @Override
    public void syncHistory(AHIMCid cid, Map options, long offset, int limit, RoundMessagesCallback callback) {
        // Like queryHistory, the options map is ignored and the work is handed to HimExecutor.
        HimExecutor.post(() -> listPreviousMessagesLocal(cid, offset, limit, callback));
    }
    /**
     * Same round structure as queryNextMessages. startMillis is threaded through every round so
     * the final report covers the full elapsed time.
     */
    final void queryPreviousMessages(String cidStr, long offset, int limit, MessageBatch batch, RoundMessagesCallback callback, long startMillis) {
        if (batch == null) {
            LogFacade.warn(TAG, "listPreviousMsgs cid:"
                    + cidStr + " cursor:" + offset
                    + " count:" + limit);
        }
        final long offsetReal = Math.max(0, offset);
        int limitReal = Math.min(limit, 100);
        messageDao.listPreviousMessages(cidStr, offsetReal, limitReal, (messages) -> {
            filterPreviousMessages(batch, limitReal, callback, limit, startMillis, cidStr, offsetReal, offset, messages);
        });
    }

    /**
     * hasMore becomes false only when a row with isFirst == 1 is reached. Every other stop leaves
     * it true, because older rows may still exist locally or remotely.
     */
    private void filterPreviousMessages(MessageBatch batch, int limitReal, RoundMessagesCallback callback, int limit, long startMillis, String cidStr, long offsetReal, long offset, List<HIMMessage> messages) {
        ArrayList<HIMMessage> localWithoutGap = new ArrayList<>();
        int size = messages.size();
        LogFacade.warn(TAG, "local size:" + size);
        boolean hasMore = true;
        // 局部连续：排除中间出现的断点。
        int i = 0;
        while (i < size) {
            HIMMessage one = messages.get(i);
            // Example: in a first round the first row has breakTag 2, which lacks bit 1. The loop
            // stops before adding it, the run is empty, and a remote fetch follows since hasMore
            // is still true.
            boolean hasGap = ((one.breakTag & 1) != 1) && (batch == null || i > 0);
            if (hasGap) {
                LogFacade.warn(TAG, "msg next cut off:" + one.mid);
                break;
            }
            localWithoutGap.add(one);
            if (one.isFirst != null && one.isFirst == 1) {
                LogFacade.warn(TAG, "find last msg:" + one.mid);
                hasMore = false;
                break;
            }
            if (one.breakTag != null && (one.breakTag & 2) != 2) {
                LogFacade.warn(TAG, "msg backward cut off:" + one.mid);
                break;
            }
            i = i + 1;
        }
        int localSizeReal = localWithoutGap.size();
        final int localSize = localSizeReal;
        boolean isRemoteRecurrent = batch != null;
        // 拿到的local数据量和允许拿到的数据量
        LogFacade.warn(TAG, "valid msg size:" + localSize + " has more:" + hasMore + " isRemoteResult:" + isRemoteRecurrent);
        // The remote fetch is skipped once the conversation start is found, because nothing older
        // can exist.
        if ((localSize < limitReal) && hasMore && batch == null) {
            // 本地数据不完整，需要向远程拉取
            final int limitReal3 = limitReal;
            ArrayList<HIMMessage> localCopy = localWithoutGap;
            // 往后找Cursor+1，游标为0时从最新开始
            long remoteCursor = offsetReal == 0 ? Long.MAX_VALUE : offsetReal + 1;
            int remoteCount = Math.max(limitReal3, 50);
            listRemoteUserMessages(cidStr, remoteCursor, remoteCount, false, new PreviousMsgsCallback(this, callback, cidStr, offset, limit, startMillis, localCopy));
        } else if (callback != null) {
            // In a remote round whose run is shorter than the caller's limit, the batch's own
            // hasMore decides. Otherwise the local scan decides. Example: batch.hasMore false, 5
            // rows kept and limit 20 yield false even though no isFirst row was seen.
            final boolean hasMoreOut = hasMore && batch != null && localSize < limit ? batch.hasMore : hasMore;
            final ArrayList<HIMMessage> localWithGapReal = localWithoutGap;
            List<HIMMessage> starts = MsgListUtils.reverseCopy(localWithGapReal);
            ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessages(starts);
            MainThreadExecutor2.getInstance().post(() -> deliverPreviousMessages(startMillis, batch, callback, ahMsgs, hasMoreOut));
        }
    }

    /**
     * The alarm's dbOnly tag is "true" only when the answer came from the first round without any
     * remote step.
     */
    private static void deliverPreviousMessages(long startMillis, MessageBatch batch, RoundMessagesCallback callback, ArrayList<AHIMMessage> ahMsgs, boolean hasMoreOut) {
        MessageMonitor.reportSuccessAlarm("listPreviousMsgs",
                SystemClock.elapsedRealtime() - startMillis, new String[]{"dbOnly", String.valueOf(batch == null)});
        callback.onMessages(ahMsgs, hasMoreOut);
    }

    /**
     * 向指定会话发送一条消息。
     * AHIMMsgSendMessage -> AHIMMessage
     * @param msgDo 发送的消息实体。
     * @param callback 发送消息的回调。
     */
    @Override
    public void sendMessage(AHIMMsgSendMessage msgDo, UploadCallback callback, HashMap<String, String> options) {
        MessageMonitor.logSendMessage(TAG, "SendMessage", msgDo);

        String tempId = MessageConverter.generateLocalId();
        SendStats.addRecord(tempId, new SendRecord(AHIMEngine.EngineType.AHIMEngineTypeDingTalk.asName(),
                userId.domain,
                String.valueOf(msgDo.contentType)));
        prepareMediaMessage(msgDo, new PrepareMessageCallback(this, callback, options, tempId, msgDo));
    }

    /**
     * The stored message is stamped with the session key as sender. It is marked prepared before
     * the asynchronous insert starts.
     */
    void saveAndSendMessage(AHIMMsgSendMessage msgDo, UploadCallback callback, HashMap<String,String> options, String tempId) {
        HIMMessage message = ConvertUtil.toHIMMessageForSend(msgDo);
        message.sender = context.getSessionKey();
        SendStats.markPrepared(tempId);
        messageDao.insertMessage(message, (result) -> {
            onMessageAdded(message, tempId, callback, result);
        });
    }

    /**
     * On a successful insert the caller hears OnSuccess before the network send. That callback
     * means "stored locally", not "delivered". The later remote outcome only shows up through
     * status events.
     */
    private void onMessageAdded(HIMMessage message, String tempId, UploadCallback callback, DbResult result) {
        if (result.isOk()) {
            MessageMonitor.logMessage(TAG, "addLocalMessage", message);
            // replaceKey must come before markLocalSent, which already looks the record up by
            // localId.
            SendStats.replaceKey(tempId, message.localId);
            SendStats.markLocalSent(message.localId);
            if (callback != null) {
                MainThreadExecutor2.getInstance().post(() -> notifySendSuccess(callback, message));
            }
            ArrayList<HIMMessage> ahMsgs = ConvertUtil.toHIMMessageList(message);
            // 800001 drives save-statistics reporting and 800002 drives messageListeners through
            // dispatchEvent; both carry the same one-element list.
            context.getLocalStore().post(new EventData(800001, ahMsgs));
            context.getLocalStore().post(new EventData(800002, ahMsgs));
            if (this.msgHandler == null) {
                sendMessageRemote(message);
            } else {
                // The processor receives the row returned by the insert (result.value), while
                // PreSendCallback holds the pre-insert message object.
                msgHandler.processMessage((HIMMessage) result.value, new PreSendCallback(this, message));
            }
        } else {
            // The failure is logged, counted in SendStats and reported only when a callback was
            // supplied; otherwise an insert failure passes silently.
            if (callback != null) {
                AHIMError error = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, "addToDBFail", "消息发送失败");
                MessageMonitor.logMessageResult(TAG, "addLocalMessage", message, error);
                SendStats.markFailed(tempId, error);
                MainThreadExecutor2.getInstance().post(() -> notifySendFailure(callback, error));
            }
        }
    }

    private static void notifySendSuccess(UploadCallback callback, HIMMessage message) {
        callback.OnSuccess(ConvertUtil.toAHIMMessage(message));
    }

    private static void notifySendFailure(UploadCallback callback, AHIMError error) {
        callback.OnFailure(error);
    }

    private void reSendMessageLocal(AHIMMsgReSendMessage msgDo, UploadCallback callback, HashMap options) {
        queryResendMessage(msgDo, callback, options);
    }

    /**
     * 重新发送已保存在本地的消息。
     * @param msgDo 发送的消息实体。
     * @param callback 发送消息的回调。
     * @param options 额外的 map 参数，备用参数。
     */
    @Override
    public void resendMessage(AHIMMsgReSendMessage msgDo, UploadCallback callback, HashMap<String, String> options) {
        HimExecutor.post(() -> reSendMessageLocal(msgDo, callback, options));
    }

    /**
     * The send status is set to 1 before the row is reread, so the reloaded message and the 800003
     * event already show the new status.
     */
    private void queryResendMessage(AHIMMsgReSendMessage msgDo, UploadCallback callback, HashMap<String, String> options) {
        messageDao.updateSendStatus(msgDo.localid, 1, (result) -> {
            onResendQueried(msgDo, callback, result);
        });
    }

    /**
     * Any failure of the status update is reported to the caller as "msg not exist".
     */
    private void onResendQueried(AHIMMsgReSendMessage msgDo, UploadCallback callback, DbResult result) {
        if (result.isOk()) {
            messageDao.getMessageByLocalId(msgDo.localid, (ds) -> {
                onResendMessageLoaded(callback, result, ds);
            });
        } else if (callback != null) {
            MainThreadExecutor2.getInstance().post(() -> notifyMessageNotExist(callback));
        }
    }

    /**
     * Nothing is resent unless both the callback and the reloaded row are non-null; a caller
     * passing a null callback gets no resend at all.
     */
    private void onResendMessageLoaded(UploadCallback callback, DbResult result, HIMMessage dbMessage) {
        if (callback != null && dbMessage != null) {
            MainThreadExecutor2.getInstance().post(() -> notifyResendSuccess(callback, dbMessage));
            context.getLocalStore().post(new EventData(800003, dbMessage));
            // 重发本地消息，需要走完整的发送流程（前置处理，发送）
            if (this.msgHandler != null) {
                msgHandler.processMessage(dbMessage, new ResendCallback(this, dbMessage));
            } else {
                // Without a processor the value returned by the status update is sent, not the
                // reloaded dbMessage.
                sendMessageRemote((HIMMessage) result.value);
            }
        }
    }

    private static void notifyResendSuccess(UploadCallback callback, HIMMessage dbMessage) {
        callback.OnSuccess(ConvertUtil.toAHIMMessage(dbMessage));
    }

    private static void notifyMessageNotExist(UploadCallback callback) {
        callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, "msg not exist", "消息不存在"));
    }

    private void queryMessageByLocalId(String localId, MessageCallback callback) {
        queryMessage(localId, callback);
    }

    /**
     * 通过已发送消息的localId或mid来获取消息，本地没有时走远端拉取
     * @param cid 会话id。
     * @param localId 消息id(包括localId和mid)。
     * @param callback 查询消息的回调。
     */
    @Override
    public void queryMessage(AHIMCid cid, String localId, MessageCallback callback) {
        // The cid argument is not used. The id is looked up only as a mid in the local table
        // before any remote fetch.
        HimExecutor.post(() -> queryMessageByLocalId(localId, callback));
    }

    private void queryMessage(String localId, MessageCallback callback) {
        messageDao.getMessageByMid(localId, (message) ->{
            onMessageQueried(callback, localId, message);
        });
    }

    private static void notifyMessageLoaded(MessageCallback callback, HIMMessage message) {
        callback.onMessage(ConvertUtil.toAHIMMessage(message));
    }

    /**
     * A local miss goes to the conversation module. The adapter forwards the remote result to the
     * same MessageCallback, so the caller cannot tell a local hit from a remote one.
     */
    private void onMessageQueried(MessageCallback callback, String localId, HIMMessage message) {
        if (message == null) {
            // 本地没有，走远端拉取
            getRemoteMessageByMid(localId, new SendListenerAdapter(this, callback));
        } else if (callback != null) {
            MainThreadExecutor2.getInstance().post(() -> notifyMessageLoaded(callback, message));
        }
    }

    /**
     * The fetched message reaches the listener through UserMessageFetchCallback.
     */
    public void getRemoteMessageByMid(String localId, HimCallback listener) {
        LogFacade.warn(TAG, "getRemoteMessageByMid:" + localId);
        context.getConversationModule().fetchMessageByMid(localId, new UserMessageFetchCallback(this, listener));
    }

    /**
     * Maps the query onto RequestParams: key is the cid string, flag is the direction, timestamp
     * carries the cursor, and enabled is always false. The cursor and direction are also handed to
     * ListMessagesCallback.
     */
    private void listRemoteUserMessages(String cidStr, long cursor, int count , boolean isForward, ListCallback listener) {

        Log.e(TAG, "listRemoteUserMessages:cid:" + cidStr + " cursor:" + cursor + " count:" + count + " forward:" + isForward);
        RequestParams params = new RequestParams();
        params.key = cidStr;
        params.flag = isForward;
        params.timestamp = cursor;
        params.count = count;
        params.enabled = false;
        this.context.getConversationModule().listUserMessages(params, new ListMessagesCallback(this, listener, isForward, cursor));
    }

    /**
     * 给指定的消息更新本地EXT
     */
    @Override
    public void updateLocalExtension(AHIMMsgLocalExtensionUpdateInfo msgDo, SimpleCallback callback) {
        // Unlike the history and resend calls, this runs the DAO update on the caller's thread,
        // with no HimExecutor hop.
        messageDao.updateLocalExtension(msgDo.localid, msgDo.extension, (result) ->{
            onLocalExtensionUpdated(callback, msgDo, result);
        });
    }

    /**
     * On success, listeners are told through notifyLocalExtChange, using the message returned by
     * the update. The caller's callback fires in either case.
     */
    private void onLocalExtensionUpdated(SimpleCallback callback, AHIMMsgLocalExtensionUpdateInfo msgDo, DbResult dsResult) {
        if (dsResult.isOk()) {
            HIMMessage msg = (HIMMessage) dsResult.value;
            notifyLocalExtChange(msg);
        }
        if (callback != null) {
            MainThreadExecutor2.getInstance().post(() -> notifyLocalExtensionUpdated(dsResult, callback, msgDo));
        }
    }

    private static void notifyLocalExtensionUpdated(DbResult dsResult, SimpleCallback callback, AHIMMsgLocalExtensionUpdateInfo msgDo) {
        if (dsResult.isOk()) {
            callback.OnSuccess();
        } else {
            callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, "localId" + msgDo.localid + " not exist", "update fail"));
        }
    }

    /**
     * 给指定的消息更新EXT
     */
    @Override
    public void updateExtension(AHIMMsgExtensionUpdateInfo updateInfo, ConnectCallback callback) {
        // The remote extension update is handed off whole to UpdateMsgExtensionBusiness. No local
        // row is changed here.
        LogFacade.warn(TAG, "UpdateExtension, updateInfo: " + updateInfo);
        UpdateMsgExtensionBusiness business = new UpdateMsgExtensionBusiness(updateInfo.cid, callback);
        business.updateMessageExtension(updateInfo);
    }

    /**
     * 给指定的消息更新用户个人的EXT
     */
    @Override
    public void updateUserExtension(AHIMMsgUserExtensionUpdateInfo updateInfo, ConnectCallback callback) {
        LogFacade.warn(TAG, "UpdateUserExtensionByKey, updateInfo: " + updateInfo);
        UpdateMsgExtensionBusiness business = new UpdateMsgExtensionBusiness(updateInfo.cid, callback);
        business.updateMessageUserExtensionByKey(updateInfo);
    }

    /**
     * 将指定消息标记为已读
     */
    @Override
    public void deleteMessages(AHIMCid cid, ArrayList<String> msgIds) {
        // Calls updateMessageToRead on a MessageBusiness built from the cid's domain, with a null
        // callback, so the outcome is not reported.
        LogFacade.warn(TAG, "UpdateMessageToRead, cid: " + cid + ", messageIds=" + JSON.toJSONString(msgIds));
        MessageBusiness business = new MessageBusiness(cid.domain);
        business.updateMessageToRead(cid, msgIds, null);
    }

    /**
     * 撤回消息
     */
    @Override
    public void ackMessage(AHIMCid cid, String messageId, Map<String, String> extension, Completion callback) {
        // Builds a RecallMsgBusiness that reports to the given Completion and passes it the
        // message id and extension map.
        RecallMsgBusiness business = new RecallMsgBusiness(cid, callback);
        business.recallMsg(cid, messageId, extension);
    }

    @Override
    public void addStatusListener(MessageListCallback statusListener) {
        messageListeners.add(statusListener);
    }

    @Override
    public void removeStatusListener(MessageListCallback statusListener) {
        messageListeners.remove(statusListener);
    }

    @Override
    public void addMessageListener(MessageBatchCallback listener) {
        statusListeners.add(listener);
    }

    @Override
    public void removeMessageListener(MessageBatchCallback listener) {
        statusListeners.remove(listener);
    }

    @Override
    public void clearMessages(AHIMCid cid) {

    }

    @Override
    public void markRead(AHIMCid cid, Map extension) {

    }

    @Override
    public void release() {
        this.msgHandler = null;
        this.statusListeners.clear();
        this.messageListeners.clear();

        context.getLocalStore().removeListener(eventListener);
    }

    /**
     * Only image, audio and video content is uploaded. Any other type goes straight to onSent on
     * the calling thread. The content must parse as JSON with a non-empty "localPath".
     */
    private void prepareMediaMessage(AHIMMsgSendMessage msgDo, MessageSendListener callback) {
        if (!(msgDo.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue() || msgDo.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue() || msgDo.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue())) {
            callback.onSent(msgDo);
            return;
        }
        JSONObject cObject = JSON.parseObject(msgDo.content);
        String localPath = cObject.getString("localPath");
        if (TextUtils.isEmpty(localPath)) {
            callback.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "local path empty", "系统错误", null, null));
            return;
        }
        // Optional keys are copied only when present, so absent ones keep the defaults of
        // AHIMMediaOption.
        AHIMMediaOption option = new AHIMMediaOption();
        if (cObject.containsKey("isCompress")) {
            option.isCompress = cObject.getBooleanValue("isCompress");
        }
        option.localPath = localPath;
        option.contentType = msgDo.contentType;
        if (cObject.containsKey("platform")) {
            option.platform = cObject.getIntValue("platform");
        }
        if (cObject.containsKey("conversationId")) {
            option.conversationId = cObject.getString("conversationId");
        }
        if (cObject.containsKey("conversationType")) {
            option.conversationType = cObject.getIntValue("conversationType");
        }
        // Upload progress and results go through PrepareMediaCallback, which is given both the
        // option and the outer listener.
        UploadManager.prepareMedia(this.userId.uid, option, uploadConfig, new PrepareMediaCallback(this, msgDo, option, callback));
    }

    /**
     * The conversation type is always sent as the group type. isShare is true when groupShare is
     * null or 1, and false for any other value.
     */
    void sendMessageRemote(HIMMessage message) {
        SendMessageModel model = new SendMessageModel();
        model.uuid = message.localId;
        model.extension = message.extension;
        model.cid = message.cid;
        model.conversationType = AIMConvType.CONV_TYPE_GROUP.getValue();
        model.content = message.content;
        MessageReceiverScopeModel receivers = new MessageReceiverScopeModel();
        receivers.isShare = (message.groupShare == null || message.groupShare == 1) ? true : false;
        receivers.actualReceivers = message.receivers;
        // Marked before the RPC, so statistics record the attempt even if sendMessage fails at
        // once.
        SendStats.markPreSend(message.localId);
        this.context.getConversationModule().sendMessage(model, receivers, new SendRpcCallback(this, message));
    }

    /**
     * Sets the send status to 2, then posts an 800003 event so statusListeners receive the
     * reloaded row.
     */
    void onSendMessageFailed(HIMMessage msg) {
        LogFacade.error(TAG, "sendMessageFail:" + msg.idString());
        messageDao.updateSendStatus(msg.localId, 2, (result) -> {
            onLocalStatusUpdated(msg, result);
        });
    }

    /**
     * The event is posted whatever the update result, so listeners reload the row even when the
     * status write failed.
     */
    private void onLocalStatusUpdated(HIMMessage msg, DbResult result) {
        context.getLocalStore().post(new EventData(800003, msg));
    }


    /**
     * Skips conversion when no messageListeners are registered. Otherwise it converts on the
     * current thread and iterates the listeners through MainThreadExecutor2.
     */
    private void notifyAddedMessages(ArrayList<HIMMessage> msgs) {
        LogFacade.warn(TAG, "notifyOnAddedMessages:" + MessageIds.toIdStrings(msgs));
        if (messageListeners == null || messageListeners.size() == 0) {
            return;
        }
        ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessages(msgs);
        MainThreadExecutor2.getInstance().post(() -> invokeMessageAdded(ahMsgs));
    }

    private void invokeMessageAdded(ArrayList<AHIMMessage> ahMsgs) {
        for (MessageListCallback listener : messageListeners) {
            listener.onMessages(ahMsgs);
        }
    }

    /**
     * Returns early when statusListeners is empty. Otherwise it rereads the row by localId so
     * listeners get the stored state rather than the event's copy.
     */
    private void notifySendStatusChange(String localId) {
        LogFacade.warn(TAG, "notifySendStatusChange:localId=" + localId);
        if (statusListeners == null || statusListeners.size() == 0) {
            return;
        }
        messageDao.getMessageByLocalId(localId, (message) -> {
            notifyMessageChanged(message);
        });
    }

    private void notifyMessageChanged(HIMMessage message) {
        ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessageList(message);
        MainThreadExecutor2.getInstance().post(() -> invokeMessageChanged(ahMsgs));
    }

    private void invokeMessageChanged(ArrayList<AHIMMessage> ahMsgs) {
        for (MessageBatchCallback listener : statusListeners) {
            listener.onUpdated(ahMsgs);
        }
    }

    /**
     * Reports only rows that carry a mid. The localId reported is taken from the extension's
     * "localId" entry when present, else from the row itself.
     */
    private void notifyStoredMessages(List<HIMMessage> messages) {
        LogFacade.error(TAG, "notifyOnStoredMessage:" + MessageIds.toIdStrings(messages));
        for (HIMMessage dbMessage : messages) {
            AHIMCid cid = ConversationConverter.parseCid(dbMessage.cid);
            if (!TextUtils.isEmpty(dbMessage.mid)) {
                String localId = dbMessage.localId;
                if (dbMessage.extension != null && dbMessage.extension.containsKey("localId")) {
                    localId = dbMessage.extension.get("localId");
                }
                StatReporter.reportSaveMsg(cid.domain, localId, cid.cid, dbMessage.mid, AHIMEngine.EngineType.AHIMEngineTypeHIM.getValue());
            }
        }
    }

    /**
     * Reloads the recalled rows by mid and hands them to statusListeners as onDeleted.
     */
    private void notifyMessagesRecalled(ArrayList<String> mids) {
        LogFacade.error(TAG, "notifyMsgRecalled:" + mids);
        if (statusListeners == null || statusListeners.size() == 0) {
            return;
        }
        messageDao.listMessagesByMids(mids, (messages) -> {
            queryRecalledMessages(messages);
        });
    }

    private void queryRecalledMessages(List<HIMMessage> messages) {
        ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessages(messages);
        MainThreadExecutor2.getInstance().post(() -> invokeMessagesRecalled(ahMsgs));
    }

    private void invokeMessagesRecalled(ArrayList<AHIMMessage> ahMsgs) {
        for (MessageBatchCallback listener : statusListeners) {
            listener.onDeleted(ahMsgs);
        }
    }


    /**
     * Extension changes reach statusListeners as onLoaded batches.
     */
    private void notifyExtChange(List<HIMMessage> messages) {
        LogFacade.error(TAG, "notifyExtChange:" + MessageIds.toIdStrings(messages));
        if (statusListeners == null || statusListeners.size() == 0) {
            return;
        }
        ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessages(messages);
        MainThreadExecutor2.getInstance().post(() -> invokeExtChange(ahMsgs));
    }

    private void invokeExtChange(ArrayList<AHIMMessage> ahMsgs) {
        for (MessageBatchCallback listener : statusListeners) {
            listener.onLoaded(ahMsgs);
        }
    }

    /**
     * A local extension change on one message reaches statusListeners as onAdded.
     */
    private void notifyLocalExtChange(HIMMessage msg) {
        LogFacade.error(TAG, "notifyLocalExtChange:" + msg.idString());
        if (statusListeners == null || statusListeners.size() == 0) {
            return;
        }
        ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessageList(msg);
        MainThreadExecutor2.getInstance().post(() -> invokeLocalExtChange(ahMsgs));
    }

    private void invokeLocalExtChange(ArrayList<AHIMMessage> ahMsgs) {
        for (MessageBatchCallback listener : statusListeners) {
            listener.onAdded(ahMsgs);
        }
    }

    /**
     * Needs at least one statusListener to run, even though messageListeners are also notified in
     * markMessagesUpdated.
     */
    private void notifyLocalExtChangeByIds(List<String> msgIds) {
        LogFacade.error(TAG, "notifyLocalExtChange:" + msgIds);
        if (statusListeners == null || statusListeners.size() == 0) {
            return;
        }
        messageDao.listMessagesByMids(msgIds, (messages)->{
            markMessagesUpdated(messages);
        });
    }

    /**
     * The rows are converted twice. updateType is set to 3 only on the first list, which goes to
     * statusListeners; the second list goes to messageListeners.
     */
    private void markMessagesUpdated(List<HIMMessage> messages) {
        final ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessages(messages);
        for (AHIMMessage msg : ahMsgs) {
            msg.updateType = 3;
        }
        final ArrayList<AHIMMessage> ahMsgs2 = ConvertUtil.toAHIMMessages(messages);
        MainThreadExecutor2.getInstance().post(() -> invokeUpdated(ahMsgs, ahMsgs2));
    }

    private void invokeUpdated(ArrayList<AHIMMessage> ahMsgs, ArrayList<AHIMMessage> ahMsgs2) {
        for (MessageBatchCallback listener : statusListeners) {
            listener.onLoaded(ahMsgs);
        }
        for (MessageListCallback listener : messageListeners) {
            listener.onMessages(ahMsgs2);
        }
    }

    /**
     * Returns early without a database read when no statusListeners are registered.
     */
    public void notifyUnreadCountChange(List<String> msgIds) {
        LogFacade.error(TAG, "notifyUnreadCountChange:" + msgIds);
        if (statusListeners == null || statusListeners.size() == 0) {
            return;
        }
        messageDao.listMessagesByMids(msgIds, (messages)->{
            queryUnreadCount(messages);
        });
    }

    private void queryUnreadCount(List<HIMMessage> messages) {
        final ArrayList<AHIMMessage> ahMsgs = ConvertUtil.toAHIMMessages(messages);
        MainThreadExecutor2.getInstance().post(() -> iterateStatusListeners(ahMsgs));
    }

    private void iterateStatusListeners(ArrayList<AHIMMessage> ahMsgs) {
        for (MessageBatchCallback listener : statusListeners) {
        }
    }

    /**
     * Only logs the ids; no listener is called.
     */
    public void notifyReadStatusChange(List<String> msgIds) {
        LogFacade.warn(TAG, "readStatusChange:" + msgIds);
    }

    /**
     * Result contract for a single-message remote fetch through getRemoteMessageByMid.
     */
    public interface HimCallback {
        void onSuccess(HIMMessage message);

        void onFailure(AHIMError error);
    }

    /**
     * Result contract for listRemoteUserMessages: it receives the remote MessageBatch or an error.
     */
    interface ListCallback {
        void onSuccess(MessageBatch batch);

        void onFailure(AHIMError error);
    }
}
